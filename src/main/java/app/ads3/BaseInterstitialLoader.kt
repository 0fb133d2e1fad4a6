package app.ads3

/** A full-screen ad slot with its placement name; loaded, shown and click-limited as [BaseRewardLoader]. */
abstract class BaseInterstitialLoader : BaseRewardLoader() {

    abstract fun getPlacementName(): String
}
