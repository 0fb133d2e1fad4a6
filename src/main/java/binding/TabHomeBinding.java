/*
 * Holds the views of a screen with a ConstraintLayout root. These include a top bar, a FrameLayout
 * fragmentContainer, four ImageViews, an action bar, a divider and a material TabLayout. A content
 * area has a MarqueeTextView title and a subtitle. The constructor stores thirteen views the
 * caller already found, and getRoot returns the root.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.view.RootViewProvider;

import com.google.android.material.tabs.TabLayout;

import remote.control.tv.firetv.firestick.widget.MarqueeTextView;

public final class TabHomeBinding implements RootViewProvider {
    public final ConstraintLayout rootLayout;
    public final LinearLayout topBar;
    public final FrameLayout fragmentContainer;
    public final ImageView navIcon;
    public final ImageView searchIcon;
    public final ImageView iapIcon;
    public final ImageView menuIcon;
    public final LinearLayout actionBar;
    public final View divider;
    /**
     * tabLayout is the material components TabLayout; adding tabs and selection listeners is left
     * to whoever holds this binding.
     */
    public final TabLayout tabLayout;
    public final ConstraintLayout contentLayout;
    /**
     * Typed as the app's own MarqueeTextView, so the view passed in must be that class or a
     * subclass, not a plain TextView.
     */
    public final MarqueeTextView marqueeTitle;
    public final AppCompatTextView subtitleText;

    public TabHomeBinding(ConstraintLayout rootLayout, LinearLayout topBar, FrameLayout fragmentContainer, ImageView navIcon, ImageView searchIcon, ImageView iapIcon, ImageView menuIcon, LinearLayout actionBar, View divider, TabLayout tabLayout, ConstraintLayout contentLayout, MarqueeTextView marqueeTitle, AppCompatTextView subtitleText) {
        this.rootLayout = rootLayout;
        this.topBar = topBar;
        this.fragmentContainer = fragmentContainer;
        this.navIcon = navIcon;
        this.searchIcon = searchIcon;
        this.iapIcon = iapIcon;
        this.menuIcon = menuIcon;
        this.actionBar = actionBar;
        this.divider = divider;
        this.tabLayout = tabLayout;
        this.contentLayout = contentLayout;
        this.marqueeTitle = marqueeTitle;
        this.subtitleText = subtitleText;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
