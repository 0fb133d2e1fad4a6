package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;

import app.view.RootViewProvider;

public final class BannerBinding implements RootViewProvider {
    public final LinearLayout rootLayout;
    public final View topView;
    public final View middleView;
    public final View bottomView;
    public final ImageView imageView;
    public final AppCompatImageView leftIcon;
    public final AppCompatImageView rightIcon;
    public final AppCompatTextView titleText;
    public final ViewPager2 pager;

    public BannerBinding(LinearLayout rootLayout, View topView, View middleView, View bottomView, ImageView imageView, AppCompatImageView leftIcon, AppCompatImageView rightIcon, AppCompatTextView titleText, ViewPager2 pager) {
        this.rootLayout = rootLayout;
        this.topView = topView;
        this.middleView = middleView;
        this.bottomView = bottomView;
        this.imageView = imageView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
        this.pager = pager;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
