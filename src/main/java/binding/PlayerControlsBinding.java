package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import app.view.RootViewProvider;

public final class PlayerControlsBinding implements RootViewProvider {

    public final ConstraintLayout root;
    public final View controlsPanel;
    public final View backgroundView;
    public final View spacerView;
    public final AppCompatImageView playIcon;
    public final View touchArea;
    public final AppCompatImageView nextIcon;
    public final View bottomBar;
    public final View maskView;
    public final FrameLayout previewFrame;
    public final ImageView thumbnailImage;
    public final ConstraintLayout infoLayout;
    public final ConstraintLayout extraLayout;
    public final View shadowView;
    public final View separatorView;
    public final ConstraintLayout footerLayout;
    public final ImageView closeIcon;
    public final AppCompatImageView previousIcon;
    public final View progressTrack;
    public final View topOverlay;
    public final View cornerView;
    public final View labelView;
    public final ImageView iconImage;
    public final AppCompatImageView overlayIcon;
    public final RelativeLayout seekRow;
    public final LottieAnimationView loadingAnimation;
    public final View hintView;
    public final AppCompatTextView subtitleText;
    public final View dividerView;
    public final AppCompatTextView titleText;
    public final AppCompatSeekBar seekBar;
    public final TextView timeText;
    public final TextView durationText;

    public PlayerControlsBinding(
            ConstraintLayout root,
            View controlsPanel,
            View backgroundView,
            View spacerView,
            View touchArea,
            View bottomBar,
            ImageView thumbnailImage,
            ImageView closeIcon,
            LottieAnimationView loadingAnimation,
            AppCompatImageView playIcon,
            View maskView,
            View shadowView,
            View separatorView,
            View progressTrack,
            FrameLayout previewFrame,
            ImageView iconImage,
            ConstraintLayout infoLayout,
            AppCompatTextView subtitleText,
            AppCompatImageView nextIcon,
            View topOverlay,
            AppCompatImageView previousIcon,
            View cornerView,
            View labelView,
            AppCompatImageView overlayIcon,
            View hintView,
            ConstraintLayout extraLayout,
            AppCompatTextView titleText,
            View dividerView,
            RelativeLayout seekRow,
            AppCompatSeekBar seekBar,
            ConstraintLayout footerLayout,
            TextView timeText,
            TextView durationText) {
        this.root = root;
        this.controlsPanel = controlsPanel;
        this.backgroundView = backgroundView;
        this.spacerView = spacerView;
        this.playIcon = playIcon;
        this.touchArea = touchArea;
        this.nextIcon = nextIcon;
        this.bottomBar = bottomBar;
        this.maskView = maskView;
        this.previewFrame = previewFrame;
        this.thumbnailImage = thumbnailImage;
        this.infoLayout = infoLayout;
        this.extraLayout = extraLayout;
        this.shadowView = shadowView;
        this.separatorView = separatorView;
        this.footerLayout = footerLayout;
        this.closeIcon = closeIcon;
        this.previousIcon = previousIcon;
        this.progressTrack = progressTrack;
        this.topOverlay = topOverlay;
        this.cornerView = cornerView;
        this.labelView = labelView;
        this.iconImage = iconImage;
        this.overlayIcon = overlayIcon;
        this.seekRow = seekRow;
        this.loadingAnimation = loadingAnimation;
        this.hintView = hintView;
        this.subtitleText = subtitleText;
        this.dividerView = dividerView;
        this.titleText = titleText;
        this.seekBar = seekBar;
        this.timeText = timeText;
        this.durationText = durationText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
