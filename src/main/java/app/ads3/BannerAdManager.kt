/*
 * Loads and shows a banner ad only when the user is not premium and the screen is wider than 480
 * pixels, and leaves the actual work to the inherited loader. loadAd installs a reporter, logs a
 * tracking event with the subclass's placement id, and then starts loading. showAd repeats both
 * checks before calling showIn. destroy drops adHolder before the base cleanup runs.
 */
package app.ads3

import ads2.BannerAdLoader
import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.buffer.BillingBridge
import tracking.ContextHolder as AppContextHolder
import tracking.EventTracker
import premium.SubscriptionState

abstract class BannerAdManager : BannerAdLoader() {

    var adHolder: AdEventListener? = null

    /**
     * The whole body runs under the instance lock, so concurrent calls cannot interleave setting
     * callback and starting load. Premium users and narrow screens return before anything is
     * tracked or loaded.
     */
    fun loadAd(activity: Activity) {
        synchronized(this) {
            if (SubscriptionState.isPremium() || !isLargeScreen(activity)) return
            BillingBridge.decodeString("", "")
            val message = getAdName() + BillingBridge.decodeString("", "")
            BillingBridge.decodeString("", "")
            // The lambda returns adHolder each time it is invoked, so a listener assigned after
            // loadAd still receives events.
            callback = AdStateReporter { adHolder }
            EventTracker.track(
                AppContextHolder.get(), getPlacementId(AppContextHolder.get()),
                BillingBridge.decodeString("", "")
            )
            load(activity)
        }
    }

    fun showAd(activity: Activity?, adContainer: ViewGroup) {
        if (activity != null && isLargeScreen(activity)) {
            if (SubscriptionState.isPremium()) {
                return
            }
            showIn(activity, adContainer)
        }
    }


    final override fun isClickLimitEnabled() = true

    abstract fun getPlacementId(context: Context?): String

    override fun destroy(context: Context) {
        try {
            adHolder = null
            super.destroy(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Compares physical pixels, not dp: a width of 480 gives false and 481 gives true.
     */
    fun isLargeScreen(context: Context): Boolean {
        return context.resources.displayMetrics.widthPixels > 480
    }
}
