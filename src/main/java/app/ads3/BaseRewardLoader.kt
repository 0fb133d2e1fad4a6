package app.ads3

import ads2.InterstitialAdManager
import android.content.Context

/** A full-screen ad slot loaded and shown like an interstitial, under the click limit like the other ad slots. */
abstract class BaseRewardLoader : InterstitialAdManager() {

    /** The slot's name for tracking: its ad name and unit id. */
    abstract fun getAdUnitId2(context: Context?): String

    final override fun isClickLimitEnabled() = true
}
