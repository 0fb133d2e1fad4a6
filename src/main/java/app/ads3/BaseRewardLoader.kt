package app.ads3

import ads2.InterstitialAdManager
import android.app.Activity
import android.content.Context
import app.bridge.Reporter

/** A full-screen ad slot loaded and shown like an interstitial, under the click limit like the other ad slots. */
abstract class BaseRewardLoader : InterstitialAdManager() {

    /** The slot's name for tracking: its ad name and unit id. */
    abstract fun getAdUnitId2(context: Context?): String

    /** The screen's listener for this slot; its load and show events reach it through [callback]. */
    var adHolder: AdEventListener? = null

    override fun loadAd(activity: Activity) {
        callback = AdStateReporter(::loadReporter) { adHolder }
        super.loadAd(activity)
    }

    /** Who else is told how a load ended: nobody, but for the splash's slot. */
    open fun loadReporter(): Reporter? = null

    final override fun isClickLimitEnabled() = true
}
