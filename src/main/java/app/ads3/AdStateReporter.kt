package app.ads3

import adcallback.AdCallback
import android.content.Context

/**
 * Passes a banner's load events on to its holder: a loaded banner is reported as ready to be shown,
 * a failed one as done without an ad.
 */
class AdStateReporter(val manager: BannerAdManager) : AdCallback {
    override fun onLoaded(context: Context?) {
        manager.adHolder?.onAdShown()
    }

    override fun onError(message: String?) {
        manager.adHolder?.onAdCompleted(false)
    }

    override fun onClicked() {
        manager.adHolder?.onAdOpen()
    }

    override fun onClosed() {
        manager.adHolder?.onAdClose()
    }

    override fun onShown(shown: Boolean) {
        if (shown) manager.adHolder?.onAdReady()
    }
}
