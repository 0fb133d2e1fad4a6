/*
 * Binds web history entries to rows of the item_web_history layout. Glide loads the row image from
 * what PlaylistLoader.getHostLabel returns for the url, with rounded corners and a default logo as
 * placeholder. The title and url fill the row's text views. The clear icon deletes that url from
 * the shared HistoryStore, then replaces the adapter's items with a fresh copy of the store's
 * entries, so the list is rebuilt from the store instead of being edited in place.
 */
package list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import app.api.HistoryStore;
import app.api.PageEntry;
import binding.AddressItemBinding;
import remote.control.tv.firetv.firestick.R;
import remote.control.tv.firetv.firestick.cast.PlaylistLoader;
import ui.BindingAdapter;
import ui.BindingViewHolder;

/** The web history screen's rows: each visited page's icon, title and address, with a button that forgets it. */
public final class HistoryAdapter extends BindingAdapter {
    public final Context context;

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BindingViewHolder createViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row to parent itself.
        return new BindingViewHolder<>(AddressItemBinding.bind(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_web_history, parent, false)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BindingViewHolder<AddressItemBinding> viewHolder = (BindingViewHolder<AddressItemBinding>) holder;
        PageEntry entry = (PageEntry) getItem(position);
        AddressItemBinding binding = viewHolder.binding;
        Glide.with(context)
                .load(PlaylistLoader.getHostLabel(entry.url))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(24)))
                .placeholder(R.drawable.ic_logo_def)
                .into(binding.coverImage);
        binding.nameText.setText(entry.title);
        binding.addressText.setText(entry.url);
        bindClickListener(viewHolder);
        // The lambda captures the entry bound now; when a holder is recycled, its next bind sets a
        // new listener for the new entry.
        binding.clearIcon.setOnClickListener(v -> {
            HistoryStore.getInstance().removeByUrl(entry.url);
            setItems(new java.util.ArrayList<>(HistoryStore.getInstance().entries));
        });
    }
}
