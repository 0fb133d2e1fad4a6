/*
 * Holds a ConstraintLayout root and the views under it: a RecyclerView, a RoundProgressBar,
 * several ImageViews, plain Views, a FrameLayout container and a ViewPager. It only stores
 * references. The constructor takes the twelve views already found, and getRoot returns the root.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.view.RootViewProvider;

import com.peppa.widget.RoundProgressBar;

public final class ProgressPagerBinding implements RootViewProvider {
    public final ConstraintLayout rootLayout;
    public final ImageView iconImage;
    /**
     * backgroundView, overlayView and separatorView are typed as plain View, so callers can use
     * only View-level methods on them without casting.
     */
    public final View backgroundView;
    public final RecyclerView recyclerView;
    public final RoundProgressBar progressBar;
    public final ImageView statusImage;
    public final View overlayView;
    public final ImageView badgeImage;
    public final View separatorView;
    public final ImageView arrowImage;
    public final FrameLayout container;
    /**
     * This is the androidx.viewpager ViewPager rather than ViewPager2, so it takes a PagerAdapter,
     * not a RecyclerView adapter.
     */
    public final ViewPager viewPager;

    public ProgressPagerBinding(ConstraintLayout rootLayout, ImageView iconImage, View backgroundView, RecyclerView recyclerView, RoundProgressBar progressBar, ImageView statusImage, View overlayView, ImageView badgeImage, View separatorView, ImageView arrowImage, FrameLayout container, ViewPager viewPager) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.backgroundView = backgroundView;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.statusImage = statusImage;
        this.overlayView = overlayView;
        this.badgeImage = badgeImage;
        this.separatorView = separatorView;
        this.arrowImage = arrowImage;
        this.container = container;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
