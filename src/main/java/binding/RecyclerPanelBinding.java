package binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.view.RootViewProvider;

public final class RecyclerPanelBinding implements RootViewProvider {
    public final FrameLayout root;
    /**
     * Nested binding kept whole, so its views are reached through it, not through this class.
     */
    public final ImageItemBinding controllerHolder;
    public final RecyclerView itemList;

    /**
     * Arguments map by position: root frame, then the nested binding, then the list.
     */
    public RecyclerPanelBinding(FrameLayout frameLayout, ImageItemBinding imageItemBinding, RecyclerView recyclerView) {
        this.root = frameLayout;
        this.controllerHolder = imageItemBinding;
        this.itemList = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
