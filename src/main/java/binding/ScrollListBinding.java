package binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.view.RootViewProvider;

public final class ScrollListBinding implements RootViewProvider {

    public final Button actionButton;
    public final ImageView headerImage;
    public final NestedScrollView root;
    public final RecyclerView recyclerList;

    public ScrollListBinding(
            NestedScrollView root,
            ImageView headerImage,
            Button actionButton,
            RecyclerView recyclerList) {
        this.root = root;
        this.actionButton = actionButton;
        this.headerImage = headerImage;
        this.recyclerList = recyclerList;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
