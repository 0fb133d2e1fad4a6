package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.view.RootViewProvider;

public final class ListLayoutBinding implements RootViewProvider {

    public final ConstraintLayout root;
    public final LinearLayout topRow;
    public final ImageView footerImage;
    public final LinearLayout bottomRow;
    public final ImageItemBinding itemHolder;
    public final RecyclerView recyclerList;
    public final ImageView headerImage;

    public ListLayoutBinding(
            ConstraintLayout root,
            ImageView headerImage,
            LinearLayout topRow,
            ImageItemBinding itemHolder,
            ImageView footerImage,
            LinearLayout bottomRow,
            RecyclerView recyclerList) {
        this.root = root;
        this.topRow = topRow;
        this.footerImage = footerImage;
        this.bottomRow = bottomRow;
        this.itemHolder = itemHolder;
        this.recyclerList = recyclerList;
        this.headerImage = headerImage;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
