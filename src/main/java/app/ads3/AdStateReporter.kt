package app.ads3

import adcallback.AdCallback
import android.content.Context

/**
 * Passes an ad slot's load events on to its holder: a loaded banner is reported as ready to be shown,
 * a failed one as done without an ad.
 */
class AdStateReporter(private val holder: () -> AdEventListener?) : AdCallback {
    override fun onLoaded(context: Context?) {
        holder()?.onAdShown()
    }

    override fun onError(message: String?) {
        holder()?.onAdCompleted(false)
    }

    override fun onClicked() {
        holder()?.onAdOpen()
    }

    override fun onClosed() {
        holder()?.onAdClose()
    }

    override fun onShown(shown: Boolean) {
        if (shown) holder()?.onAdReady()
    }
}
