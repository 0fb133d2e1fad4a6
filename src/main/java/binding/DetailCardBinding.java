package binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.view.RootViewProvider;

public final class DetailCardBinding implements RootViewProvider {
    public final ConstraintLayout rootLayout;
    public final AppCompatTextView nameText;
    public final Group contentGroup;
    public final AppCompatImageView iconImage;
    public final ProgressBar progressBar;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView detailText;
    public final AppCompatTextView statusText;
    public final AppCompatTextView valueText;
    public final AppCompatTextView actionText;
    public final View dividerView;
    public final View topDivider;
    public final View bottomDivider;
    public final View middleDivider;
    public final View highlightView;

    public DetailCardBinding(ConstraintLayout rootLayout, AppCompatTextView nameText, Group contentGroup, AppCompatImageView iconImage, ProgressBar progressBar, AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView detailText, AppCompatTextView statusText, AppCompatTextView valueText, AppCompatTextView actionText, View dividerView, View topDivider, View bottomDivider, View middleDivider, View highlightView) {
        this.rootLayout = rootLayout;
        this.nameText = nameText;
        this.contentGroup = contentGroup;
        this.iconImage = iconImage;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.statusText = statusText;
        this.valueText = valueText;
        this.actionText = actionText;
        this.dividerView = dividerView;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.middleDivider = middleDivider;
        this.highlightView = highlightView;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
