package ads2

import OD.w_2
import app.ads.AdsManager
import android.app.Activity
import android.util.Log
import logging.LogConfig
import m4.ZM5_2

/**
 * Holds at most one interstitial ad. A new one is requested only when none is held and none is
 * loading.
 */
abstract class InterstitialAdManager : ClickLimitedAd() {

    var interstitialAd: w_2? = null

    fun isAdLoaded(): Boolean {
        return interstitialAd != null
    }

    open fun loadAd(activity: Activity) {
        val ctx = activity.applicationContext
        // Calls made while an ad is loading or already held are ignored, so requests are never
        // duplicated.
        if (!isLoading && !isAdLoaded()) {
            val safeContext = ctx.applicationContext
            // Once the click limit is reached, no request is made and onClickLimitReached runs
            // instead.
            if (isClickLimited(safeContext)) {
                onClickLimitReached(safeContext)
            } else {
                val adUnitId = getAdUnitId(safeContext)
                val requestBuilder = m4.mx6.w_2()
                // This is set before load, so a repeat call during the request is ignored. The
                // catch resets it if load throws.
                isLoading = true
                try {
                    w_2.load(
                        safeContext,
                        adUnitId,
                        m4.mx6(requestBuilder),
                        InterstitialLoadListener(
                            manager = this,
                            context = safeContext
                        )
                    )
                } catch (e: Exception) {
                    isLoading = false
                    e.printStackTrace()
                    callback?.onError(e.message)
                }
                if (LogConfig.debug) {
                    Log.e("ad_log", "$adName load")
                }
                // The load event is logged even when load threw.
                AdsManager.logCallback?.apply { invoke(safeContext, "$adName load") }
            }
        }
    }

    fun clearAd() {
        try {
            // Removing the content callback before dropping the ad keeps late events from reaching
            // this manager.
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
        // With no ad held, onShown(false) is reported immediately and nothing is loaded here.
        if (ad == null) {
            callback?.onShown(false)
        } else {
            isLoading = false
            ad.let {
                try {
                    it.setFullScreenContentCallback(object : ZM5_2() {
                        override fun onAdClicked() {
                            callback?.onClicked()
                            if (LogConfig.debug) {
                                Log.e("ad_log", "$adName onAdClicked")
                            }
                            AdsManager.logCallback?.apply {
                                ctx?.let { invoke(it, "$adName onAdClicked") }
                            }
                            // The click is only recorded here. The limit is checked on the next
                            // loadAd.
                            recordClick(ctx)
                        }

                        override fun onAdDismissedFullScreenContent() {
                            System.currentTimeMillis()
                            // Both dismissal and show failure clear the ad and report onClosed, so
                            // loadAd is needed before the next show.
                            clearAd()
                            callback?.onClosed()
                            if (LogConfig.debug) {
                                Log.e("ad_log", "$adName close -> onAdDismissedFullScreenContent")
                            }
                            AdsManager.logCallback?.apply {
                                ctx?.let { invoke(it, "$adName close -> onAdDismissedFullScreenContent") }
                            }
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: m4.w_2) {
                            System.currentTimeMillis()
                            clearAd()
                            callback?.onClosed()
                            if (LogConfig.debug) {
                                Log.e("ad_log", "$adName close -> onAdFailedToShowFullScreenConten ${adError.w} ${adError.p8}")
                            }
                            AdsManager.logCallback?.apply {
                                ctx?.let { invoke(it, "$adName close -> onAdFailedToShowFullScreenConten ${adError.w} ${adError.p8}") }
                            }
                        }

                        override fun onAdImpression() {
                            if (LogConfig.debug) {
                                Log.e("ad_log", "$adName onAdImpression")
                            }
                            AdsManager.logCallback?.apply {
                                ctx?.let { invoke(it, "$adName onAdImpression") }
                            }
                        }

                        override fun onAdShowedFullScreenContent() {
                            callback?.onShown(true)
                            if (LogConfig.debug) {
                                Log.e("ad_log", "$adName show -> onAdShowedFullScreenContent")
                            }
                            AdsManager.logCallback?.apply {
                                ctx?.let { invoke(it, "$adName show -> onAdShowedFullScreenContent") }
                            }
                        }
                    })
                    it.show(activity)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // If show throws, onShown(false) is reported and the ad stays held.
                    callback?.onShown(false)
                }
            }
        }
    }
}
