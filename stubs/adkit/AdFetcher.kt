// Stand-in for the AdMob native ad loader (not served): no ad ever loads; each load reports "no fill" to the ad listener.
package adkit

import adsdk.AdLoadRequest
import adsdk.AdStateListener
import adsdk.reportNoFillTo
import android.content.Context
import com.google.android.gms.internal.ads.zzbfc
import nativead.LoadedNativeAd

/** Hears a loaded native ad. */
interface NativeAdLoadedListener {
    fun onNativeAdLoaded(ad: LoadedNativeAd)
}

/** Loads native ads for one ad unit. */
class AdFetcher private constructor(private val builder: Builder) {

    fun load(request: AdLoadRequest) {
        reportNoFillTo(builder.adListener)
    }

    class Builder(val context: Context, val adUnitId: String) {
        var nativeListener: NativeAdLoadedListener? = null
            private set
        var adListener: AdStateListener? = null
            private set
        val delegate = Options()

        fun setNativeListener(listener: NativeAdLoadedListener): Builder {
            nativeListener = listener
            return this
        }

        fun setListener(listener: AdStateListener): Builder {
            adListener = listener
            return this
        }

        fun build(): AdFetcher = AdFetcher(this)
    }

    /** The native ad options the request carries. */
    class Options {
        var nativeAdOptions: zzbfc? = null
            private set

        fun zzo(options: zzbfc) {
            nativeAdOptions = options
        }
    }
}
