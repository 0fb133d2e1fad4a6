/*
 * Animator update listener that changes the device-search message text as an integer animation
 * runs.
 */
package app.callbacks2

import android.animation.ValueAnimator
import binding.ActivityDeviceSearchBinding
import remote.control.tv.firetv.firestick.activity.DeviceSearchActivity

class SearchTextAnimator(val activity: DeviceSearchActivity, val words: Array<String>) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animated value must be an Int and words needs at least four entries. For example, a
        // value of 6 gives 6 % 4 = 2, which shows words[2].
        val value: Any = animation.animatedValue
        // Cycle through the four texts as the animated value advances
        val index: Int = (value as Int) % 4
        (activity.binding as ActivityDeviceSearchBinding).messageText.setText(words[index])
    }
}
