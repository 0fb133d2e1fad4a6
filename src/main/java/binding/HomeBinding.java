/*
 * Holds the views of a screen with a ConstraintLayout root. Alongside bars, an image, a
 * RecyclerView, a footer and a title, it holds two nested AddressItemBinding rows. Because these
 * rows are whole bindings rather than views, their children are reached through firstItem and
 * secondItem.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.view.RootViewProvider;

public final class HomeBinding implements RootViewProvider {
    public final ConstraintLayout rootLayout;
    public final LinearLayout topBar;
    /**
     * Each nested binding keeps its own LinearLayout root. getRoot here returns only the outer
     * ConstraintLayout, not these rows.
     */
    public final AddressItemBinding firstItem;
    public final AddressItemBinding secondItem;
    public final ImageView imageView;
    public final LinearLayout bottomBar;
    public final RecyclerView listView;
    public final ConstraintLayout footer;
    public final TextView titleText;

    public HomeBinding(ConstraintLayout rootLayout, LinearLayout topBar, AddressItemBinding firstItem, AddressItemBinding secondItem, ImageView imageView, LinearLayout bottomBar, RecyclerView listView, ConstraintLayout footer, TextView titleText) {
        this.rootLayout = rootLayout;
        this.topBar = topBar;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.imageView = imageView;
        this.bottomBar = bottomBar;
        this.listView = listView;
        this.footer = footer;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
