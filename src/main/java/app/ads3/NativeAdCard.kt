/*
 * Moves an already-loaded native ad view into a caller's container, using the card layout passed
 * to the base loader. showNativeAd returns early for premium users and for screens 480 pixels wide
 * or narrower. Otherwise it attaches adView, reports success or failure through callback, and logs
 * a tracking event with the subclass placement id.
 */
package app.ads3

import ads2.NativeAdLoaderBase
import tracking.EventTracker
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.buffer.BillingBridge
import premium.SubscriptionState
import remote.control.tv.firetv.firestick.R

abstract class NativeAdCard : NativeAdLoaderBase(R.layout.ad_native_device_search_card) {

    var nativeAdView: AdEventListener? = null

    fun showNativeAd(activity: Activity, adContainer: ViewGroup) {

        if (SubscriptionState.isPremium()) {
            BillingBridge.decodeString("", "")
            val message = getAdName() + BillingBridge.decodeString("", "")
            BillingBridge.decodeString("", "")
            return
        }

        if (!isLargeScreen(activity)) return

        val view = adView

        if (view != null) {
            try {
                adContainer.removeAllViews()
                (view.parent as ViewGroup?)?.removeView(view)
                adContainer.addView(view)
                view.visibility = View.VISIBLE
                callback?.onShown(true)
            } catch (e: Exception) {
                // Any exception while attaching is reported as a failed show instead of
                // propagating.
                callback?.onShown(false)
            }
        } else {
            // With no loaded view the show is reported as failed, yet control still falls through
            // to the tracking event below.
            callback?.onShown(false)
        }

        EventTracker.track(
            activity,
            getPlacementId(activity),
            BillingBridge.decodeString("", "")
        )
    }

    final override fun isClickLimitEnabled() = true

    abstract fun getPlacementId(context: Context?): String

    fun isLargeScreen(context: Context): Boolean {
        return try {
            context.resources.displayMetrics.widthPixels > 480
        } catch (e: Exception) {
            true
        }
    }
}
