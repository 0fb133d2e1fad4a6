/*
 * Click listener that forwards a click on a holder's view to the adapter's ItemClickListener. It
 * reads the holder's position at click time and ignores the click when the listener is unset or
 * the position is out of range. Unlike bindClickListener, it does not debounce.
 */
package ui;

import android.view.View;

public final class ItemClickBinder implements View.OnClickListener {

    public final BindingAdapter adapter;
    public final BindingViewHolder holder;

    public ItemClickBinder(BindingAdapter adapter, BindingViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        BindingAdapter bindingAdapter = adapter;
        if (bindingAdapter.listener != null && bindingAdapter.isValidPosition(position)) {
            bindingAdapter.listener.onItemClick(bindingAdapter.getItem(position), position);
        }
    }
}
