package binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;

import app.view.RootViewProvider;

public final class PagerHeaderBinding implements RootViewProvider {
    public final RelativeLayout rootLayout;
    public final ImageView iconImage;
    public final LinearLayout tabContainer;
    public final CastPlaybackController tabIndicator;
    public final HorizontalScrollView scrollView;
    public final ImageView bannerImage;
    public final AppCompatImageView closeIcon;
    public final LinearLayout leftContainer;
    public final LinearLayout rightContainer;
    public final TextView pageTitle;
    public final ViewPager2 viewPager;

    public PagerHeaderBinding(RelativeLayout rootLayout, ImageView iconImage, LinearLayout tabContainer, CastPlaybackController tabIndicator, HorizontalScrollView scrollView, ImageView bannerImage, AppCompatImageView closeIcon, LinearLayout leftContainer, LinearLayout rightContainer, TextView pageTitle, ViewPager2 viewPager) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.tabContainer = tabContainer;
        this.tabIndicator = tabIndicator;
        this.scrollView = scrollView;
        this.bannerImage = bannerImage;
        this.closeIcon = closeIcon;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.pageTitle = pageTitle;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
