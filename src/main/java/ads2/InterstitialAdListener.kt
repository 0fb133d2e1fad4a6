package ads2

import app.ads.AdsManager
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import logging.LogConfig
import m4.H_2
import m4.U_2

/**
 * Listener for a NativeAdLoaderBase. The context may be null, and every step that needs it is then
 * skipped.
 */
internal class InterstitialAdListener(
    private val manager: NativeAdLoaderBase,
    private val context: Context?
) : U_2() {

    override fun onAdClicked() {
        super.onAdClicked()
        manager.callback?.onClicked()
        if (LogConfig.debug) {
            Log.e("ad_log", "${manager.adName}::onAdClicked")
        }
        AdsManager.logCallback?.apply {
            context?.let { invoke(it, "${manager.adName}::onAdClicked") }
        }
        // Without a context, the click is neither recorded nor checked against the limit.
        context?.let { ctx ->
            manager.recordClick(ctx)
            if (manager.isClickLimited(ctx)) {
                try {
                    manager.adView?.let { adView ->
                        (adView.parent as ViewGroup?)?.removeView(adView)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                manager.destroyAd(ctx)
            }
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
        manager.isLoading = false
        val errorMessage = loadAdError.p8
        val errorCode = loadAdError.w
        // onError receives the full formatted line here, including the ad name and error code, not
        // only the message.
        manager.callback?.onError("${manager.adName}::onAdFailedToLoad errorCode:${errorCode} -> $errorMessage")
        if (LogConfig.debug) {
            Log.e("ad_log", "${manager.adName}::onAdFailedToLoad errorCode:${errorCode} -> $errorMessage")
        }
        AdsManager.logCallback?.apply {
            context?.let { invoke(it, "${manager.adName}::onAdFailedToLoad errorCode:${errorCode} -> $errorMessage") }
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

    /**
     * A successful load is only logged here. isLoading and the ad reference are left to the
     * loader.
     */
    override fun onAdLoaded() {
        super.onAdLoaded()
        if (LogConfig.debug) {
            Log.e("ad_log", "${manager.adName}::onAdLoaded")
        }
        AdsManager.logCallback?.apply {
            context?.let { invoke(it, "${manager.adName}::onAdLoaded") }
        }
    }

    override fun onAdOpened() {
        super.onAdOpened()
        if (LogConfig.debug) {
            Log.e("ad_log", "${manager.adName}::onAdOpened")
        }
        AdsManager.logCallback?.apply {
            context?.let { invoke(it, "${manager.adName}::onAdOpened") }
        }
    }
}
