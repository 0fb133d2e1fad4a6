package ads2

import OD.p8_2
import OD.w_2
import app.ads.AdsManager
import android.content.Context
import android.util.Log
import ads.callbacks.EventRowMapper
import logging.LogConfig
import m4.H_2

/**
 * Receives the load result for InterstitialAdManager and stores a loaded ad on it.
 */
internal class InterstitialLoadListener(
    private val manager: InterstitialAdManager,
    private val context: Context?
) : p8_2() {

    override fun onAdFailedToLoad(loadAdError: H_2) {
        super.onAdFailedToLoad(loadAdError)
        manager.isLoading = false
        // Dropping any held ad makes isAdLoaded return false after a failed load.
        manager.clearAd()
        manager.callback?.onError(loadAdError.p8)
        if (LogConfig.debug) {
            Log.e("ad_log", "${manager.adName} onAdFailedToLoad errorCode ${loadAdError.w} ${loadAdError.p8}")
        }
        AdsManager.logCallback?.apply {
            context?.let { invoke(it, "${manager.adName} onAdFailedToLoad errorCode ${loadAdError.w} ${loadAdError.p8}") }
        }
    }

    override fun onAdLoaded(interstitialAd: w_2) {
        super.onAdLoaded(interstitialAd)
        manager.isLoading = false
        // The ad is stored before onLoaded fires, so the callback can call showAd straight away.
        manager.interstitialAd = interstitialAd
        manager.callback?.onLoaded(context)
        if (LogConfig.debug) {
            Log.e("ad_log", "${manager.adName} onAdLoaded")
        }
        AdsManager.logCallback?.apply {
            context?.let { invoke(it, "${manager.adName} onAdLoaded") }
        }
        // Paid events of this ad go through EventRowMapper with this manager and context.
        interstitialAd.setOnPaidEventListener(
            EventRowMapper(
                manager = manager,
                context = context,
                ad = interstitialAd
            )
        )
    }
}
