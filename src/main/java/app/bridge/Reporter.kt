package app.bridge

/** Told by the splash ad's loader when the ad is ready ([flush]) or the load ended without one ([reset]). */
interface Reporter {
    fun flush()
    fun reset()

    /** Whether the user is new (the splash answers from its first-start flag). */
    fun isEnabled(): Boolean

    companion object {
        var listener: Reporter? = null
    }
}
