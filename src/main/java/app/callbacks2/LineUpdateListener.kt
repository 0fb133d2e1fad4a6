package app.callbacks2

import android.animation.ValueAnimator
import binding.AnimationBinding
import remote.control.tv.firetv.firestick.activity.DeviceSearchActivity

class LineUpdateListener(val activity: DeviceSearchActivity, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Moves the scanning line across the screen
        (activity.binding as AnimationBinding).overlayView.translationX = animation.animatedValue as Float
    }
}
