package app.ads3

import app.bridge.Reporter

/** A full-screen ad slot with its placement name; loaded, shown and click-limited as [BaseRewardLoader]. */
abstract class BaseInterstitialLoader : BaseRewardLoader() {

    abstract fun getPlacementName(): String

    /** The splash waits on this slot: it is told when the ad is ready or the load ended without one. */
    override fun loadReporter() = Reporter.listener
}
