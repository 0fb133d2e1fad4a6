/*
 * Reports state events for an ad held by a NativeAdLoaderBase. Each event goes to the manager's
 * callback, the debug log and the logAction hook. A click is also counted, and when the limit is
 * reached the ad view is removed and destroyAd runs. The context may be null. In that case
 * logAction calls are skipped, and so are click counting and the limit check. Loading here only
 * logs and leaves the manager's state unchanged.
 */
package ads2

import app.ads.AdsManager
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import diagnostics.DebugFlags
import adsdk.AdLoadError as H_2
import adsdk.AdStateListener as U_2

internal class InterstitialAdListener(
    private val manager: NativeAdLoaderBase,
    private val context: Context?
) : U_2() {

    override fun onAdClicked() {
        super.onAdClicked()
        // The callback is told about the click before the click is counted, the reverse of the
        // banner listener's order.
        manager.callback?.onClicked()
        if (DebugFlags.debug) {
            Log.e("ad_log", "${manager.getAdName()}::onAdClicked")
        }
        AdsManager.lockSetting.logAction?.apply {
            context?.let { invoke(it, "${manager.getAdName()}::onAdClicked") }
        }
        // With a null context no click is recorded, so the limit can never trip from this
        // listener.
        context?.let { ctx ->
            manager.recordClick(ctx)
            // The check runs after recordClick, so the click that hits the limit tears the ad down
            // immediately.
            if (manager.isClickLimited(ctx)) {
                try {
                    manager.adView?.let { adView ->
                        (adView.parent as ViewGroup?)?.removeView(adView)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Runs even if detaching the view threw, since that exception is caught just
                // above.
                manager.destroyAd(ctx)
            }
        }
    }

    override fun onAdClosed() {
        super.onAdClosed()
        manager.callback?.onClosed()
        if (DebugFlags.debug) {
            Log.e("ad_log", "${manager.getAdName()}:onAdClosed")
        }
        AdsManager.lockSetting.logAction?.apply {
            context?.let { invoke(it, "${manager.getAdName()}:onAdClosed") }
        }
    }

    override fun onAdFailedToLoad(loadAdError: H_2) {
        super.onAdFailedToLoad(loadAdError)
        manager.isLoading = false
        val errorMessage = loadAdError.message
        val errorCode = loadAdError.code
        // The callback gets a full line, e.g. name "X", code 3, message "No fill" gives
        // "X::onAdFailedToLoad errorCode:3 -> No fill".
        manager.callback?.onError("${manager.getAdName()}::onAdFailedToLoad errorCode:${errorCode} -> $errorMessage")
        if (DebugFlags.debug) {
            Log.e("ad_log", "${manager.getAdName()}::onAdFailedToLoad errorCode:${errorCode} -> $errorMessage")
        }
        AdsManager.lockSetting.logAction?.apply {
            context?.let { invoke(it, "${manager.getAdName()}::onAdFailedToLoad errorCode:${errorCode} -> $errorMessage") }
        }
    }

    override fun onAdImpression() {
        super.onAdImpression()
        if (DebugFlags.debug) {
            Log.e("ad_log", "${manager.getAdName()}::onAdImpression")
        }
        AdsManager.lockSetting.logAction?.apply {
            context?.let { invoke(it, "${manager.getAdName()}::onAdImpression") }
        }
    }

    /**
     * Only logs; the manager's adView and isLoading are not touched here.
     */
    override fun onAdLoaded() {
        super.onAdLoaded()
        if (DebugFlags.debug) {
            Log.e("ad_log", "${manager.getAdName()}::onAdLoaded")
        }
        AdsManager.lockSetting.logAction?.apply {
            context?.let { invoke(it, "${manager.getAdName()}::onAdLoaded") }
        }
    }

    override fun onAdOpened() {
        super.onAdOpened()
        if (DebugFlags.debug) {
            Log.e("ad_log", "${manager.getAdName()}::onAdOpened")
        }
        AdsManager.lockSetting.logAction?.apply {
            context?.let { invoke(it, "${manager.getAdName()}::onAdOpened") }
        }
    }
}
