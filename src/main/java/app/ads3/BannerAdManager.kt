package app.ads3

import ads2.BannerAdLoader
import analytics.EventTracker
import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.buffer.BillingBridge
import appcontext.AppContextHolder
import premium.SubscriptionState

abstract class BannerAdManager : BannerAdLoader() {

    var adHolder: AdEventListener? = null

    fun loadAd(activity: Activity) {
        synchronized(this) {
            if (SubscriptionState.isPremium() || !isLargeScreen(activity)) return
            BillingBridge.decodeString("", "")
            val message = retrieveName() + BillingBridge.decodeString("", "")
            BillingBridge.decodeString("", "")
            adLoadCallback = AdStateReporter(this)
            EventTracker.trackEvent(
                AppContextHolder.get(), retrieveUnitId(AppContextHolder.get()),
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


    final override val supportsInteractionLimit = true

    abstract fun retrieveUnitId(context: Context): String

    override fun destroy(context: Context) {
        try {
            adHolder = null
            super.destroy(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isLargeScreen(context: Context): Boolean {
        return context.resources.displayMetrics.widthPixels > 480
    }
}
