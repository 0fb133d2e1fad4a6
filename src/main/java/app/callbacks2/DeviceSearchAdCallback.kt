/*
 * Moves DeviceSearchActivity forward in response to ad events: ready and start both proceed, shown
 * schedules delayed loading, and the rest are ignored.
 */
package app.callbacks2

import app.ads3.AdEventListener
import remote.control.tv.firetv.firestick.activity.DeviceSearchActivity

class DeviceSearchAdCallback(
    private val activity: DeviceSearchActivity
) : AdEventListener {

    override fun onAdOpen() {
    }

    override fun onAdClose() {
    }

    override fun onAdReady() {
        // onAdStart also calls proceed, so proceed can run twice if both events fire.
        activity.proceed()
    }

    override fun onAdStart() {
        activity.proceed()

    }

    override fun onAdShown() {
        activity.startLoadingDelayed()
    }

    override fun onAdCompleted(userEarnedReward: Boolean) {
    }
}
