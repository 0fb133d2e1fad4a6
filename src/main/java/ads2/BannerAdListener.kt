/*
 * Wires one banner load's outcome back into its BannerAdLoader. On success it stores the view on
 * the loader, clears isLoading and attaches a PaidEventListener. Only after that does it notify
 * the callback. A failure clears isLoading and passes the raw SDK message to onError. A click is
 * recorded first and then checked against the limit, so the click that reaches the limit detaches
 * and destroys the banner at once. Each event also goes to the debug log and the logAction hook.
 */
package ads2

import app.ads.AdsManager
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import diagnostics.DebugFlags
import adsdk.AdLoadError as H_2
import adsdk.AdStateListener as U_2
import adsdk.BannerAdView as FN_2

/**
 * Listener for one banner load. It reports every event to the loader's callback, to the debug log
 * when DebugFlags.debug is on, and to AdsManager.lockSetting.logAction.
 */
internal class BannerAdListener(
    private val manager: BannerAdLoader,
    private val adView: FN_2,
    private val context: Context
) : U_2() {

    private val container: ViewGroup? = null

    override fun onAdClicked() {
        super.onAdClicked()
        // Counting comes before the limit check, so the click that reaches the limit triggers
        // teardown in this same call.
        manager.recordClick(context)
        if (DebugFlags.debug) {
            Log.e("ad_log", "${manager.getAdName()}:onAdClicked")
        }
        AdsManager.lockSetting.logAction?.invoke(context, "${manager.getAdName()}:onAdClicked")
        manager.callback?.onClicked()
        // Once limited, the loaded view is pulled out of whatever parent holds it before the
        // loader's destroy runs.
        if (manager.isClickLimited(context)) {
            // An exception while detaching is only printed, and destroy still runs afterwards.
            try {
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
        if (DebugFlags.debug) {
            Log.e("ad_log", "${manager.getAdName()}:onAdClosed")
        }
        AdsManager.lockSetting.logAction?.apply {
            context?.let { invoke(it, "${manager.getAdName()}:onAdClosed") }
        }
    }

    override fun onAdFailedToLoad(loadAdError: H_2) {
        super.onAdFailedToLoad(loadAdError)
        // Clears the in-flight flag set for this load, whatever the error was.
        manager.isLoading = false
        // The callback gets the SDK message alone, with no ad name or code, unlike the log lines
        // below.
        manager.callback?.onError(loadAdError.message)
        if (DebugFlags.debug) {
            Log.e("ad_log", "${manager.getAdName()}:onAdFailedToLoad errorCode ${loadAdError.code} ${loadAdError.message}")
        }
        AdsManager.lockSetting.logAction?.apply {
            context?.let { invoke(it, "${manager.getAdName()}:onAdFailedToLoad errorCode ${loadAdError.code} ${loadAdError.message}") }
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

    override fun onAdLoaded() {
        // The view is stored before any callback fires, so onLoaded handlers and the later click
        // teardown, which reads manager.adView, see it.
        manager.adView = adView
        manager.isLoading = false
        // keeps focus away from the ad's child views
        adView.descendantFocusability = 393216
        super.onAdLoaded()
        container?.let { manager.showIn(context = context, parentViewLayout = it) }
        manager.callback?.onLoaded(context)
        if (DebugFlags.debug) {
            Log.e("ad_log", "${manager.getAdName()}:onAdLoaded")
        }
        AdsManager.lockSetting.logAction?.apply {
            context?.let { invoke(it, "${manager.getAdName()}:onAdLoaded") }
        }
        // Revenue reporting is attached only after a successful load, and the listener is bound to
        // this particular view.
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
        if (DebugFlags.debug) {
            Log.e("ad_log", "${manager.getAdName()}:onAdOpened")
        }
        AdsManager.lockSetting.logAction?.apply {
            context?.let { invoke(it, "${manager.getAdName()}:onAdOpened") }
        }
    }
}
