/*
 * Holds the views of a splash screen layout as public final fields, so callers reach them without
 * lookups; the views are passed in ready-made through the constructor, and getRoot hands back the
 * ConstraintLayout that contains the rest.
 */
package binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import remote.control.tv.firetv.firestick.widget.RoundClipConstraintLayout;

import app.view.RootViewProvider;

public final class ActivitySplashBinding implements RootViewProvider {

    public final LottieAnimationView lottieView;
    public final AppCompatTextView subtitleText;
    public final RoundClipConstraintLayout roundLayout;
    public final ConstraintLayout root;
    public final View badgeView;
    public final View overlayView;
    public final ImageView imageView;
    public final AppCompatTextView titleText;

    /**
     * Arguments are stored as given, with no null checks. subtitleText and titleText share a type,
     * as do badgeView and overlayView, so swapping either pair still compiles; subtitleText is the
     * sixth argument and titleText the seventh.
     */
    public ActivitySplashBinding(
            ConstraintLayout root,
            ImageView imageView,
            RoundClipConstraintLayout roundLayout,
            LottieAnimationView lottieView,
            View badgeView,
            AppCompatTextView subtitleText,
            AppCompatTextView titleText,
            View overlayView) {
        this.root = root;
        this.lottieView = lottieView;
        this.subtitleText = subtitleText;
        this.roundLayout = roundLayout;
        this.badgeView = badgeView;
        this.overlayView = overlayView;
        this.imageView = imageView;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
