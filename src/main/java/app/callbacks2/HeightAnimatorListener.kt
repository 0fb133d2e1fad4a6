package app.callbacks2

import android.animation.ValueAnimator
import android.view.View

/** Animates a view's height (kind 1: the animated value is the height in pixels). */
class HeightAnimatorListener(val view: View, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            1 -> {
                view.layoutParams?.let {
                    it.height = (animation.animatedValue as Float).toInt()
                    view.layoutParams = it
                }
            }
        }
    }
}
