// Stand-in for the AdMob ad SDK (not served): no ad ever loads; every load reports "no fill" (code 3) to its listener.
package adsdk

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

/** An ad error: its code and message. */
open class AdError(val code: Int, val message: String)

/** Why a load failed. */
class AdLoadError(code: Int, message: String) : AdError(code, message)

/** Hears a banner's or a native ad's events; each one does nothing unless overridden. */
abstract class AdStateListener {
    open fun onAdClicked() {}
    open fun onAdClosed() {}
    open fun onAdFailedToLoad(loadAdError: AdLoadError) {}
    open fun onAdImpression() {}
    open fun onAdLoaded() {}
    open fun onAdOpened() {}
}

/** The revenue of one paid event. */
class AdPaidValue(val precisionType: Int, val valueMicros: Long)

/** Hears paid events. */
interface PaidValueListener {
    fun onPaidEvent(adValue: AdPaidValue)
}

/** Which network served an ad. */
class AdResponseInfo(private val adSourceName: String?) {
    fun sourceName(): String? = adSourceName
}

/** A banner's size in dp. */
class AdDimension(val width: Int, val height: Int) {
    var fullWidthPortrait = false

    fun getWidthInPixels(context: Context): Int = (width * context.resources.displayMetrics.density).toInt()

    fun getHeightInPixels(context: Context): Int = (height * context.resources.displayMetrics.density).toInt()
}

/** An ad request. */
class AdLoadRequest(val builder: Builder) {
    class Builder {
        val testDevices = ArrayList<String>()
    }
}

internal const val NO_FILL = 3

/** Delivers "no fill" to a listener on the main thread, as the SDK reports load results. */
internal fun reportNoFill(report: (AdLoadError) -> Unit) {
    Handler(Looper.getMainLooper()).post { report(AdLoadError(NO_FILL, "No fill.")) }
}

/** A banner view; loading it never fills it. */
open class BannerAdView(context: Context) : FrameLayout(context) {
    private var adUnitId: String? = null
    private var adSize: AdDimension? = null
    private var adListener: AdStateListener? = null
    var responseInfo: AdResponseInfo? = null
    private var paidEventListener: PaidValueListener? = null

    fun setAdUnitId(id: String) {
        adUnitId = id
    }

    fun setAdSize(size: AdDimension) {
        adSize = size
    }

    fun setAdListener(listener: AdStateListener?) {
        adListener = listener
    }

    fun setOnPaidEventListener(listener: PaidValueListener?) {
        paidEventListener = listener
    }

    fun loadAd(request: AdLoadRequest) {
        reportNoFill { adListener?.onAdFailedToLoad(it) }
    }

    fun destroy() {
        adListener = null
        paidEventListener = null
        removeAllViews()
    }
}

/** Hears a full-screen ad's show events. */
abstract class FullScreenCallback {
    open fun onAdClicked() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdImpression() {}
    open fun onAdShowedFullScreenContent() {}
}

/** Hears an interstitial's load result. */
abstract class InterstitialLoadCallback {
    open fun onAdFailedToLoad(loadAdError: AdLoadError) {}
    open fun onAdLoaded(interstitialAd: InterstitialAd) {}
}

/** An interstitial ad; none is ever loaded, so no instance is made by [load]. */
abstract class InterstitialAd {
    abstract fun setFullScreenContentCallback(callback: FullScreenCallback?)
    abstract fun setOnPaidEventListener(listener: PaidValueListener?)
    abstract fun show(activity: Activity)
    abstract val responseInfo: AdResponseInfo?

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdLoadRequest, callback: InterstitialLoadCallback) {
            reportNoFill { callback.onAdFailedToLoad(it) }
        }
    }
}

/** Reports "no fill" to [listener], if any. */
fun reportNoFillTo(listener: AdStateListener?) {
    reportNoFill { listener?.onAdFailedToLoad(it) }
}
