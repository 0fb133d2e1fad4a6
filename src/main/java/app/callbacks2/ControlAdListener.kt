/*
 * Reacts to ad events on the control screen. It hides the content row when an ad starts, and after
 * an ad ends it restarts the control fragment's spinner for media type 2. The other events do
 * nothing.
 */
package app.callbacks2

import app.ads3.AdEventListener
import app.util2.hide
import binding.ActivityControlBinding
import remote.control.tv.firetv.firestick.activity.ControlActivity

class ControlAdListener(val activity: ControlActivity) : AdEventListener {
    override fun onAdReady() {}
    override fun onAdOpen() {}

    override fun onAdStart() {
        (activity.binding as ActivityControlBinding).contentRow.hide()
    }

    override fun onAdCompleted(isCompleted: Boolean) {
        // Exceptions from the fragment calls are printed and not passed back to the ad callback.
        try {
            if (activity.mediaTypeExtra == 2) {
                val cf = activity.controlFragment
                // The fragment is used only while it is added and alive.
                if (cf != null && cf.isAdded && cf.isAlive) {
                    cf.stopSpinner()
                    cf.showSpinner()
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onAdShown() {
        // Not implemented
    }

    override fun onAdClose() {
        // Not implemented
    }
}
