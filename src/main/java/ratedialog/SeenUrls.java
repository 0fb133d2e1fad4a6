package ratedialog;

import android.animation.ValueAnimator;

import remote.control.tv.firetv.firestick.rate.StarCheckView1;

/** Redraws a star on each step of its animation. */
public final class SeenUrls implements ValueAnimator.AnimatorUpdateListener {
    public final StarCheckView1 view;

    public SeenUrls(StarCheckView1 view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.postInvalidate();
    }
}
