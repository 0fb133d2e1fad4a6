/*
 * Animator listener for the rate dialog's shake. When the animation ends it runs the adapter's
 * default handling, then clears the outer dialog's shakeAnimator reference through the listener it
 * holds.
 */
package dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ratebuilder.DialogItems;

/** When the rate dialog's shake ends, drops the animator. */
public final class ShakeListener extends AnimatorListenerAdapter {
    public final DialogItems.StarAnimationEndListener listener;

    public ShakeListener(DialogItems.StarAnimationEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        listener.outer.shakeAnimator = null;
    }
}
