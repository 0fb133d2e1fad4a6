/*
 * RecyclerView adapter base that keeps items in its own list, creates holders through the
 * subclass's createViewHolder, and reports clicks to an ItemClickListener with the item and its
 * current position. Positions are checked against the list before any lookup, so stale or missing
 * positions are ignored.
 */
package ui;

import app.util2.DebouncedClickListener;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.view.RootViewProvider;

import java.util.ArrayList;
import java.util.List;

public abstract class BindingAdapter<T, B extends RootViewProvider> extends RecyclerView.Adapter {

    public interface ItemClickHandler<B extends RootViewProvider, T> {

    }
    public interface ItemClickListener<B extends RootViewProvider, T> {
        void onItemClick(Object item, int position);
    }

    public final ArrayList<T> items = new ArrayList<>();

    public ItemClickHandler<B, T> clickListener;
    public ItemClickListener<B, T> listener;
    public abstract BindingViewHolder createViewHolder(ViewGroup parent);

    public final void bindClickListener(BindingViewHolder<B> holder) {
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The position is read when clicked, not when bound, so items moved since binding
                // report their current index; NO_POSITION (-1) fails the range check.
                int position = holder.getAdapterPosition();
                if (listener != null && isValidPosition(position)) {
                    listener.onItemClick(getItem(position), position);
                }
            }
        });
    }

    public final T getItem(int position) {
        // Returns null instead of throwing for positions outside 0 to size - 1.
        return isValidPosition(position) ? items.get(position) : null;
    }

    /**
     * Replaces the entire dataset with the provided list.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        // A null or empty list leaves the adapter empty, but the change is still announced.
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.isEmpty() ? 0 : items.size();
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same holder type.
        return createViewHolder(parent);
    }

    @Override
    public final void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Every holder must be a BindingViewHolder, or this cast throws.
        super.onViewRecycled((BindingViewHolder) holder);
    }

    public final boolean isValidPosition(int position) {
        return position >= 0 && position < items.size();
    }
}
