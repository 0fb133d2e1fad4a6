/*
 * Asks its star view to redraw on every animation frame; postInvalidate can be called from any
 * thread and queues the redraw for the UI thread.
 */
package ratedialog;

import android.animation.ValueAnimator;

import remote.control.tv.firetv.firestick.rate.StarCheckView1;

/** Redraws a star on each step of its animation. */
public final class StarAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final StarCheckView1 view;

    public StarAnimatorUpdateListener(StarCheckView1 view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.postInvalidate();
    }
}
