package ads2

import adsdk.AdLoadError
import adsdk.AdStateListener
import android.content.Context
import android.util.Log
import app.ads.AdsManager
import diagnostics.DebugFlags

/** Hears a [NativeAdLoaderBase]'s request: on failure the loader takes requests again and its callback is told. */
class NativeAdStateListener(val loader: NativeAdLoaderBase, val context: Context?) : AdStateListener() {

    override fun onAdClicked() {
        loader.callback?.onClicked()
    }

    override fun onAdFailedToLoad(loadAdError: AdLoadError) {
        loader.isLoading = false
        val message = loader.getAdName() + "::onAdFailedToLoad errorCode:" + loadAdError.code + " -> " + loadAdError.message
        loader.callback?.onError(message)
        if (DebugFlags.debug) {
            Log.e("ad_log", message)
        }
        context?.let { AdsManager.lockSetting.logAction?.invoke(it, message) }
    }
}
