/*
 * Runs when a StarCheckView1 ripple animation ends. If the view's end listener is enabled and its
 * outer owner isn't stopped, it cancels the owner's current animation and starts a two-second
 * shake. It then clears the view's ripple animator so onDraw stops drawing the ripple.
 */
package remote.control.tv.firetv.firestick.rate;

import app.buffer.BillingBridge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

import ratebuilder.DialogItems;
import dialog.ShakeListener;

public final class CheckAnimatorListener extends AnimatorListenerAdapter {
    public final StarCheckView1 starView;

    public CheckAnimatorListener(StarCheckView1 view) {
        this.starView = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        StarCheckView1 view = this.starView;
        StarCheckView1.OnAnimationEndListener listener = view.animationEndListener;
        if (listener != null) {

            // The cast requires any listener set on the view to be a StarAnimationEndListener; any
            // other type throws ClassCastException.
            DialogItems.StarAnimationEndListener starListener = (DialogItems.StarAnimationEndListener) listener;
            if (starListener.enabled && !starListener.outer.stopped) {
                starListener.outer.cancelAnimation();

                // Swing the target back and forth, settling at 0
                String property = BillingBridge.decodeString("", "");
                // The target swings between +20 and -20 twice on the decoded property and settles
                // at 0.
                starListener.outer.shakeAnimator = ObjectAnimator.ofFloat(starListener.target, property, 20.0F, -20f, 20f, -20f, 0.0F);
                starListener.outer.shakeAnimator.setDuration(2000L);
                starListener.outer.shakeAnimator.addListener(new ShakeListener(starListener));
                starListener.outer.shakeAnimator.start();
            }

        }
        // Runs whether or not a listener exists.
        view.rippleAnimator = null;
    }
}
