package diagnostics

/** Whether the ad code writes its events to logcat ("ad_log"); off unless a debug screen turns it on. */
object DebugFlags {
    @JvmField
    var debug = false
}
