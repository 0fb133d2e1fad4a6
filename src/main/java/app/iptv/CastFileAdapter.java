/*
 * Adapts a list of PlaylistData folders into tab rows, binding each row's text offset and click
 * handler. setFolders replaces the list through the base adapter's setItems while raising the
 * loading flag. category records which media type the tabs belong to, for code that reads it.
 */
package app.iptv;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.sellero.PlaylistData;
import binding.ItemFolderTabBinding;
import remote.control.tv.firetv.firestick.activity.CastsActivity;
import ui.BindingAdapter;
import ui.BindingViewHolder;

/**
 * The folder tabs above the media pager: one title per folder, the open folder's title coloured.
 * While {@link #loading} the whole strip is being rebuilt from a new folder list.
 */
public final class CastFileAdapter extends BindingAdapter<PlaylistData, ItemFolderTabBinding> {
    public CastsActivity.MediaType category = CastsActivity.MediaType.PHOTO;
    public boolean loading;

    public void setCategory(CastsActivity.MediaType category) {
        this.category = category;
    }

    public void setFolders(List<PlaylistData> folders) {
        // loading is true only for the length of the setItems call, so code reached from inside
        // that call can tell a rebuild from a normal change. It is false again once setFolders
        // returns.
        loading = true;
        setItems(folders);
        loading = false;
    }

    @Override
    public BindingViewHolder createViewHolder(ViewGroup parent) {
        return new BindingViewHolder<>(ItemFolderTabBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BindingViewHolder<ItemFolderTabBinding> viewHolder = (BindingViewHolder<ItemFolderTabBinding>) holder;
        PlaylistData folder = getItem(position);
        // A position with no item leaves the row as it was, including the click listener from its
        // previous bind.
        if (folder == null) {
            return;
        }
        // The offset is 1 when the folder's loaded flag is set and 0 otherwise.
        viewHolder.binding.colorText.setCurrentOffset(folder.loaded ? 1f : 0f);
        // The listener is given the holder and this adapter rather than a fixed position.
        viewHolder.itemView.setOnClickListener(new PositionClickListener(viewHolder, this));
    }
}
