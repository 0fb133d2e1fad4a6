/*
 * Base for one interstitial slot under the click-limit rules of ClickLimitedAd. loadAd starts a
 * single request, which is skipped while one is in flight, while an ad is held, or once the click
 * limit is reached. InterstitialLoadListener then stores the result in interstitialAd. showAd
 * attaches a full-screen callback and shows the held ad. Dismissal or a failure to show goes
 * through clearAd, which empties the slot so that loadAd can run again. Callers are therefore
 * expected to load, wait for onLoaded, then show.
 */
package ads2

import adsdk.AdError
import adsdk.AdLoadRequest
import adsdk.FullScreenCallback as ZM5_2
import adsdk.InterstitialAd as w_2
import app.ads.AdsManager
import android.app.Activity
import android.util.Log
import diagnostics.DebugFlags

abstract class InterstitialAdManager : ClickLimitedAd() {

    /**
     * A non-null value means an ad is ready to show; InterstitialLoadListener sets it and clearAd
     * nulls it.
     */
    var interstitialAd: w_2? = null

    fun isAdLoaded(): Boolean {
        return interstitialAd != null
    }

    open fun loadAd(activity: Activity) {
        val ctx = activity.applicationContext
        // Repeat calls while loading or holding an ad do nothing, so at most one request is ever
        // outstanding.
        if (!isLoading && !isAdLoaded()) {
            val safeContext = ctx.applicationContext
            // At the limit, onClickLimitReached is called instead of requesting a new ad.
            if (isClickLimited(safeContext)) {
                onClickLimitReached(safeContext)
            } else {
                val adUnitId = getAdUnitId(safeContext)
                val requestBuilder = AdLoadRequest.Builder()
                // Set before calling the SDK so re-entrant calls are rejected; the listener or the
                // catch below clears it.
                isLoading = true
                try {
                    w_2.load(
                        safeContext,
                        adUnitId,
                        AdLoadRequest(requestBuilder),
                        InterstitialLoadListener(
                            manager = this,
                            context = safeContext
                        )
                    )
                } catch (e: Exception) {
                    // A synchronous throw from load resets the flag and reports the exception
                    // message to onError, which may be null.
                    isLoading = false
                    e.printStackTrace()
                    callback?.onError(e.message)
                }
                // Logging happens even when load threw.
                if (DebugFlags.debug) {
                    Log.e("ad_log", "${getAdName()} load")
                }
                AdsManager.lockSetting.logAction?.apply { invoke(safeContext, "${getAdName()} load") }
            }
        }
    }

    fun clearAd() {
        try {
            // Removing the callback first stops the dropped ad from calling back into this
            // manager.
            interstitialAd?.setFullScreenContentCallback(null)
            interstitialAd = null
            isLoading = false
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun showAd(activity: Activity) {
        val ctx = activity.applicationContext
        val ad = interstitialAd
        // With nothing loaded the caller is told at once that nothing was shown.
        if (ad == null) {
            callback?.onShown(false)
        } else {
            isLoading = false
            ad.let {
                try {
                    // The callback captures the application context from showAd, using it for
                    // logging and click counting.
                    it.setFullScreenContentCallback(object : ZM5_2() {
                        override fun onAdClicked() {
                            callback?.onClicked()
                            if (DebugFlags.debug) {
                                Log.e("ad_log", "${getAdName()} onAdClicked")
                            }
                            AdsManager.lockSetting.logAction?.apply {
                                ctx?.let { invoke(it, "${getAdName()} onAdClicked") }
                            }
                            // The click is counted after the callback and logs, and the limit is
                            // not checked at this point.
                            recordClick(ctx)
                        }

                        override fun onAdDismissedFullScreenContent() {
                            System.currentTimeMillis()
                            // Empties the slot before onClosed, so a handler that calls loadAd
                            // from onClosed passes the isAdLoaded guard.
                            clearAd()
                            callback?.onClosed()
                            if (DebugFlags.debug) {
                                Log.e("ad_log", "${getAdName()} close -> onAdDismissedFullScreenContent")
                            }
                            AdsManager.lockSetting.logAction?.apply {
                                ctx?.let { invoke(it, "${getAdName()} close -> onAdDismissedFullScreenContent") }
                            }
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            System.currentTimeMillis()
                            // A failure to show is handled like a close: the slot is cleared and
                            // onClosed fires, not onShown(false).
                            clearAd()
                            callback?.onClosed()
                            if (DebugFlags.debug) {
                                Log.e("ad_log", "${getAdName()} close -> onAdFailedToShowFullScreenConten ${adError.code} ${adError.message}")
                            }
                            AdsManager.lockSetting.logAction?.apply {
                                ctx?.let { invoke(it, "${getAdName()} close -> onAdFailedToShowFullScreenConten ${adError.code} ${adError.message}") }
                            }
                        }

                        override fun onAdImpression() {
                            if (DebugFlags.debug) {
                                Log.e("ad_log", "${getAdName()} onAdImpression")
                            }
                            AdsManager.lockSetting.logAction?.apply {
                                ctx?.let { invoke(it, "${getAdName()} onAdImpression") }
                            }
                        }

                        override fun onAdShowedFullScreenContent() {
                            // Success is reported only when the SDK says the content is on screen,
                            // not when show is called.
                            callback?.onShown(true)
                            if (DebugFlags.debug) {
                                Log.e("ad_log", "${getAdName()} show -> onAdShowedFullScreenContent")
                            }
                            AdsManager.lockSetting.logAction?.apply {
                                ctx?.let { invoke(it, "${getAdName()} show -> onAdShowedFullScreenContent") }
                            }
                        }
                    })
                    it.show(activity)
                } catch (e: Exception) {
                    // If attaching the callback or showing throws, the ad stays held and the
                    // caller gets onShown(false).
                    e.printStackTrace()
                    callback?.onShown(false)
                }
            }
        }
    }
}
