package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.view.RootViewProvider;

public final class GridItemBinding implements RootViewProvider {
    public final RelativeLayout rootLayout;
    public final AppCompatImageView thumbnail;
    public final ImageView coverImage;
    public final AppCompatImageView badgeIcon;
    public final RelativeLayout imageContainer;
    public final AppCompatImageView actionIcon;
    public final TextView titleText;
    public final TextView subtitleText;

    public GridItemBinding(RelativeLayout rootLayout, AppCompatImageView thumbnail, ImageView coverImage, AppCompatImageView badgeIcon, RelativeLayout imageContainer, AppCompatImageView actionIcon, TextView titleText, TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.thumbnail = thumbnail;
        this.coverImage = coverImage;
        this.badgeIcon = badgeIcon;
        this.imageContainer = imageContainer;
        this.actionIcon = actionIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
