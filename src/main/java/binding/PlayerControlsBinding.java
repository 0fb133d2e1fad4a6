/*
 * Collects the views of a media control panel: several image icons, three constraint-layout
 * sections, a seek bar with two time texts, a cover image, a Lottie animation and a number of
 * plain background and overlay views. The constructor takes thirty-three views and copies each
 * into a final field. getRoot returns the constraint-layout root. No listeners, text or progress
 * are set here.
 */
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
    public final View forwardClickBg;
    public final View backgroundView;
    /**
     * The plain View fields are stored without any type narrowing, so callers can only treat them
     * as generic views.
     */
    public final View spacerView;
    public final AppCompatImageView ivPlayPlate;
    public final View touchArea;
    public final AppCompatImageView next;
    public final View bottomBar;
    public final View maskView;
    public final FrameLayout previewFrame;
    public final ImageView imModeIcon;
    /**
     * mode, queue and stop each come from their own ConstraintLayout argument: infoLayout,
     * extraLayout and footerLayout respectively.
     */
    public final ConstraintLayout mode;
    public final ConstraintLayout queue;
    public final View shadowView;
    public final View separatorView;
    public final ConstraintLayout stop;
    public final ImageView imQueueIcon;
    public final AppCompatImageView play;
    public final View progressTrack;
    public final View nextClickBg;
    public final View cornerView;
    public final View previewBg;
    public final ImageView mediaCover;
    public final AppCompatImageView previous;
    public final RelativeLayout rlAudioPlay;
    /**
     * The Lottie view comes from the ninth argument, loadingAnimation.
     */
    public final LottieAnimationView ivPlayAnimation;
    public final View previousClickBg;
    public final AppCompatTextView modeText;
    public final View rewindClickBg;
    public final AppCompatTextView queueText;
    /**
     * The seek bar and the two TextViews for time played and total time are stored as given.
     * Keeping their progress and text in step is left to the code that uses this binding.
     */
    public final AppCompatSeekBar seekbar;
    public final TextView timePlayed;
    public final TextView timeTotal;

    /**
     * Callers must pass views by position. The field each argument lands in is fixed by the
     * assignments below, not by the parameter's name: for example, the tenth argument is stored as
     * ivPlayPlate and the twenty-first as play.
     */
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
        this.forwardClickBg = controlsPanel;
        this.backgroundView = backgroundView;
        this.spacerView = spacerView;
        this.ivPlayPlate = playIcon;
        this.touchArea = touchArea;
        this.next = nextIcon;
        this.bottomBar = bottomBar;
        this.maskView = maskView;
        this.previewFrame = previewFrame;
        this.imModeIcon = thumbnailImage;
        this.mode = infoLayout;
        this.queue = extraLayout;
        this.shadowView = shadowView;
        this.separatorView = separatorView;
        this.stop = footerLayout;
        this.imQueueIcon = closeIcon;
        this.play = previousIcon;
        this.progressTrack = progressTrack;
        this.nextClickBg = topOverlay;
        this.cornerView = cornerView;
        this.previewBg = labelView;
        this.mediaCover = iconImage;
        this.previous = overlayIcon;
        this.rlAudioPlay = seekRow;
        this.ivPlayAnimation = loadingAnimation;
        this.previousClickBg = hintView;
        this.modeText = subtitleText;
        this.rewindClickBg = dividerView;
        this.queueText = titleText;
        this.seekbar = seekBar;
        this.timePlayed = timeText;
        this.timeTotal = durationText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
