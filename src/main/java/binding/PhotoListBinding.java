/*
 * Holds a ConstraintLayout root with two ImageViews, a RecyclerView, an AppCompatTextView title
 * and two plain Views. The constructor stores seven references the caller already found, and
 * getRoot returns the root.
 */
package binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.view.RootViewProvider;

public final class PhotoListBinding implements RootViewProvider {
    public final ConstraintLayout rootLayout;
    public final ImageView coverImage;
    public final ImageView thumbnail;
    public final RecyclerView recyclerView;
    /**
     * divider and overlay are typed as plain View, so only View-level methods such as visibility
     * or background apply to them without a cast.
     */
    public final View divider;
    public final AppCompatTextView titleText;
    public final View overlay;

    public PhotoListBinding(ConstraintLayout rootLayout, ImageView coverImage, ImageView thumbnail, RecyclerView recyclerView, View divider, AppCompatTextView titleText, View overlay) {
        this.rootLayout = rootLayout;
        this.coverImage = coverImage;
        this.thumbnail = thumbnail;
        this.recyclerView = recyclerView;
        this.divider = divider;
        this.titleText = titleText;
        this.overlay = overlay;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
