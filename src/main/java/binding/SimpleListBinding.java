/*
 * Holds a ConstraintLayout root with one ImageView and one RecyclerView, each passed in already
 * found. getRoot returns the root so the group can be placed or shown as one view.
 */
package binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.view.RootViewProvider;

public final class SimpleListBinding implements RootViewProvider {
    public final ConstraintLayout rootLayout;
    public final ImageView iconImage;
    public final RecyclerView listView;

    public SimpleListBinding(ConstraintLayout rootLayout, ImageView iconImage, RecyclerView listView) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.listView = listView;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
