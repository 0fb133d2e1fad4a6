/*
 * Only the ad-close event matters: it asks the splash screen to continue, passing true. Every
 * other ad event is ignored.
 */
package app.callbacks2

import app.ads3.AdEventListener
import remote.control.tv.firetv.firestick.activity.ActivitySplash

class SplashAdCallback(
    private val splash: ActivitySplash
) : AdEventListener {
    override fun onAdReady() {}
    override fun onAdClose() {
        splash.proceedIfAllowed(true)
    }
    override fun onAdOpen() {}
    override fun onAdShown() {}
    override fun onAdCompleted(completed: Boolean) {}
    override fun onAdStart() {}
}
