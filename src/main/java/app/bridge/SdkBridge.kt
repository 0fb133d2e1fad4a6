package app.bridge

/** Holds the host side's [PageTracker]; null while no host is attached, and then nothing is told. */
object SdkBridge {
    @JvmStatic
    var pageTracker: PageTracker? = null
}
