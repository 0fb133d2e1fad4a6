package ads2

import app.ads.AdsManager
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import logging.LogConfig
import m4.FN_2
import m4.H_2
import m4.U_2

/**
 * Listener for one banner load. It reports every event to the loader's callback, to the debug log
 * when LogConfig.debug is on, and to AdsManager.logCallback.
 */
internal class BannerAdListener(
    private val manager: BannerAdLoader,
    private val adView: FN_2,
    private val context: Context
) : U_2() {

    private val container: ViewGroup? = null

    override fun onAdClicked() {
        super.onAdClicked()
        manager.recordClick(context)
        if (LogConfig.debug) {
            Log.e("ad_log", "${manager.adName}:onAdClicked")
        }
        AdsManager.logCallback?.invoke(context, "${manager.adName}:onAdClicked")
        manager.callback?.onClicked()
        // The click is recorded before this check, so the click that reaches the limit is the one
        // that removes and destroys the banner.
        if (manager.isClickLimited(context)) {
            try {
                // A failure to detach the view is only printed, so destroy still runs.
                manager.adView?.let { view ->
                    (view.parent as ViewGroup?)?.removeView(view)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            manager.destroy(context)
        }
    }

    override fun onAdClosed() {
        super.onAdClosed()
        manager.callback?.onClosed()
        if (LogConfig.debug) {
            Log.e("ad_log", "${manager.adName}:onAdClosed")
        }
        AdsManager.logCallback?.apply {
            context?.let { invoke(it, "${manager.adName}:onAdClosed") }
        }
    }

    override fun onAdFailedToLoad(loadAdError: H_2) {
        super.onAdFailedToLoad(loadAdError)
        // Clearing isLoading lets a later load request start again after a failure.
        manager.isLoading = false
        manager.callback?.onError(loadAdError.p8)
        if (LogConfig.debug) {
            Log.e("ad_log", "${manager.adName}:onAdFailedToLoad errorCode ${loadAdError.w} ${loadAdError.p8}")
        }
        AdsManager.logCallback?.apply {
            context?.let { invoke(it, "${manager.adName}:onAdFailedToLoad errorCode ${loadAdError.w} ${loadAdError.p8}") }
        }
    }

    override fun onAdImpression() {
        super.onAdImpression()
        if (LogConfig.debug) {
            Log.e("ad_log", "${manager.adName}::onAdImpression")
        }
        AdsManager.logCallback?.apply {
            context?.let { invoke(it, "${manager.adName}::onAdImpression") }
        }
    }

    override fun onAdLoaded() {
        // The view is stored on the loader before any callback fires, so onLoaded already sees it
        // set.
        manager.adView = adView
        manager.isLoading = false
        // keeps focus away from the ad's child views
        adView.descendantFocusability = 393216
        super.onAdLoaded()
        container?.let { manager.showIn(context = context, container = it) }
        manager.callback?.onLoaded(context)
        if (LogConfig.debug) {
            Log.e("ad_log", "${manager.adName}:onAdLoaded")
        }
        AdsManager.logCallback?.apply {
            context?.let { invoke(it, "${manager.adName}:onAdLoaded") }
        }
        // Paid events of this view are reported as type BANNER from the moment it has loaded.
        adView.setOnPaidEventListener(
            PaidEventListener(
                manager = manager,
                context = context,
                adView = adView
            )
        )
    }

    override fun onAdOpened() {
        super.onAdOpened()
        if (LogConfig.debug) {
            Log.e("ad_log", "${manager.adName}:onAdOpened")
        }
        AdsManager.logCallback?.apply {
            context?.let { invoke(it, "${manager.adName}:onAdOpened") }
        }
    }
}
