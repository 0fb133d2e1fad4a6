package app.ads3

import adcallback.AdCallback
import android.content.Context
import app.bridge.Reporter

/**
 * Passes an ad slot's load events on to its holder: a loaded banner is reported as ready to be shown,
 * a failed one as done without an ad. The load's outcome also goes to [reporter], if any.
 */
class AdStateReporter(
    private val reporter: () -> Reporter? = { null },
    private val holder: () -> AdEventListener?
) : AdCallback {
    override fun onLoaded(context: Context?) {
        holder()?.onAdReady()
        reporter()?.flush()
    }

    override fun onError(message: String?) {
        holder()?.onAdCompleted(false)
        reporter()?.reset()
    }

    override fun onClicked() {
        holder()?.onAdOpen()
    }

    override fun onClosed() {
        holder()?.onAdClose()
    }

    override fun onShown(shown: Boolean) {
        if (shown) holder()?.onAdShown()
    }
}
