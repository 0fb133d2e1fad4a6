package app.callbacks2

import app.ads3.AdEventListener
import app.util2.hide
import remote.control.tv.firetv.firestick.activity.MainActivity

class MainAdCallback(
    private val activity: MainActivity
) : AdEventListener {

    override fun onAdOpen() {
        // Nothing to do for this scenario.
    }

    override fun onAdStart() {
        activity.binding.topBar.hide()
    }

    override fun onAdClose() {
        // Nothing to do for this scenario.
    }

    override fun onAdShown() {
        // Nothing to do for this scenario.
    }

    override fun onAdReady() {
        // Nothing to do for this scenario.
    }

    override fun onAdCompleted(completed: Boolean) {
        // Nothing to do for this scenario.
    }
}
