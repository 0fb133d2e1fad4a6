/*
 * Clears the given StarCheckView1's shrinkAnimator field once the animation this listener is
 * attached to ends, so the view stops holding the finished animator.
 */
package ratedialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import remote.control.tv.firetv.firestick.rate.StarCheckView1;

/**
 * 动画结束时，清除动画引用
 */
public final class ShrinkAnimatorEndListener extends AnimatorListenerAdapter {
    public final StarCheckView1 view;
    
    public ShrinkAnimatorEndListener(StarCheckView1 starCheckView1) {
        this.view = starCheckView1;
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.shrinkAnimator = null;
    }
}
