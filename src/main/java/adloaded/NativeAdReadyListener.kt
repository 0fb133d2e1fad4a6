/*
 * Finishes a native ad load on its loader: the ad is logged, stored on the loader with its loading
 * flag cleared, passed to the loader's callback and, given a context, watched for paid events.
 */
package adloaded

import adkit.NativeAdLoadedListener
import ads2.NativeAdLoadListener
import ads2.NativeAdLoaderBase
import android.content.Context
import android.util.Log
import app.ads.AdsManager
import diagnostics.DebugFlags
import nativead.LoadedNativeAd

/** Hears a [NativeAdLoaderBase]'s loaded ad: holds it on the loader, tells its callback and reports the ad's paid events. */
class NativeAdReadyListener(val context: Context?, val loader: NativeAdLoaderBase) : NativeAdLoadedListener {

    override fun onNativeAdLoaded(ad: LoadedNativeAd) {
        val message = loader.layoutType.toString() + " onNativeAdLoaded forNativeAd"
        if (DebugFlags.debug) {
            Log.e("ad_log", message)
        }
        if (context != null) {
            AdsManager.lockSetting.logAction?.invoke(context, message)
        }
        // The flag and ad are set before the callback runs, so the callback already sees a loader
        // that holds the ad.
        loader.isLoading = false
        loader.nativeAd = ad
        loader.callback?.onLoaded(context)
        if (context != null) {
            ad.setOnPaidEventListener(NativeAdLoadListener(context, ad, loader))
        }
    }
}
