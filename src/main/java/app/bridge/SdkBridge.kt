package app.bridge

/** Where the ad SDK's page tracker, once one is set, hears of screens and ad actions; null while none is. */
object SdkBridge {

    /** Told when a screen is created or started and when an ad action is handed on; each call ends with [callback]. */
    interface PageTracker {
        fun dispatch(actionKey: String, isAd: Boolean, callback: () -> Unit)

        fun onPageCreate(pageName: String, isRestored: Boolean, callback: () -> Unit)

        fun onPageStart(pageName: String, callback: () -> Unit)
    }

    @JvmStatic
    var pageTracker: PageTracker? = null
}
