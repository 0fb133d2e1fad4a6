/*
 * Completes a load started by InterstitialAdManager.loadAd. Both outcomes clear isLoading. On
 * failure, clearAd empties the slot before onError. On success, the ad is stored so that
 * isAdLoaded becomes true, then onLoaded fires and an EventRowMapper is set as the ad's paid-event
 * listener. Every outcome is also written to the debug log and to logAction.
 */
package ads2

import adsdk.AdLoadError as H_2
import adsdk.InterstitialAd as w_2
import adsdk.InterstitialLoadCallback as p8_2
import app.ads.AdsManager
import android.content.Context
import android.util.Log
import ads.callbacks.EventRowMapper
import diagnostics.DebugFlags

internal class InterstitialLoadListener(
    private val manager: InterstitialAdManager,
    private val context: Context?
) : p8_2() {

    override fun onAdFailedToLoad(loadAdError: H_2) {
        super.onAdFailedToLoad(loadAdError)
        manager.isLoading = false
        // Also drops any held ad and its callback, so the manager ends with an empty slot.
        manager.clearAd()
        manager.callback?.onError(loadAdError.message)
        if (DebugFlags.debug) {
            Log.e("ad_log", "${manager.getAdName()} onAdFailedToLoad errorCode ${loadAdError.code} ${loadAdError.message}")
        }
        AdsManager.lockSetting.logAction?.apply {
            context?.let { invoke(it, "${manager.getAdName()} onAdFailedToLoad errorCode ${loadAdError.code} ${loadAdError.message}") }
        }
    }

    override fun onAdLoaded(interstitialAd: w_2) {
        super.onAdLoaded(interstitialAd)
        manager.isLoading = false
        // Stored before onLoaded, so a callback that calls showAd finds the ad.
        manager.interstitialAd = interstitialAd
        manager.callback?.onLoaded(context)
        if (DebugFlags.debug) {
            Log.e("ad_log", "${manager.getAdName()} onAdLoaded")
        }
        AdsManager.lockSetting.logAction?.apply {
            context?.let { invoke(it, "${manager.getAdName()} onAdLoaded") }
        }
        interstitialAd.setOnPaidEventListener(
            EventRowMapper(
                manager,
                context,
                interstitialAd
            )
        )
    }
}
