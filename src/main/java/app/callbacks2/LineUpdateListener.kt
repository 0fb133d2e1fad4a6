/*
 * An animator listener that slides the search screen's overlay line sideways. The animated value
 * must be a Float; it is used as translationX in pixels.
 */
package app.callbacks2

import android.animation.ValueAnimator
import binding.ActivityDeviceSearchBinding
import remote.control.tv.firetv.firestick.activity.DeviceSearchActivity

class LineUpdateListener(val activity: DeviceSearchActivity, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Moves the scanning line across the screen
        (activity.binding as ActivityDeviceSearchBinding).overlayView.translationX = animation.animatedValue as Float
    }
}
