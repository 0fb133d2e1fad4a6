package app.callbacks2

import adcallback.AdCallback
import android.content.Context
import app.ads3.AdEventListener
import remote.control.tv.firetv.firestick.activity.ActivitySplash

class SplashAdCallback(
    private val splash: ActivitySplash
) : AdEventListener, AdCallback {
    override fun onAdReady() {}
    override fun onAdClose() {
        splash.proceedIfAllowed(true)
    }
    override fun onAdOpen() {}
    override fun onAdShown() {}
    override fun onAdCompleted(completed: Boolean) {}
    override fun onAdStart() {}

    // The splash ad slot reports through AdCallback: its events go to the listener methods above.
    override fun onLoaded(context: Context?) = onAdShown()
    override fun onError(message: String?) = onAdCompleted(false)
    override fun onClicked() = onAdOpen()
    override fun onClosed() = onAdClose()
    override fun onShown(shown: Boolean) {
        if (shown) onAdReady()
    }
}
