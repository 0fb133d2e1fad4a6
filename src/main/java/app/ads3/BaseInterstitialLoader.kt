package app.ads3

import ads2.InterstitialAdManager
import android.app.Activity
import android.content.Context

/** A full-screen ad slot: its placement name and its tracking id, under the click limit like the other ad slots. */
abstract class BaseInterstitialLoader : InterstitialAdManager() {

    abstract fun getPlacementName(): String

    /** The slot's name for tracking: its ad name and unit id. */
    abstract fun getAdUnitId2(context: Context?): String

    /** The screen's listener for this slot; its load and show events reach it through [callback]. */
    var adHolder: AdEventListener? = null

    override fun loadAd(activity: Activity) {
        callback = AdStateReporter { adHolder }
        super.loadAd(activity)
    }

    final override fun isClickLimitEnabled() = true
}
