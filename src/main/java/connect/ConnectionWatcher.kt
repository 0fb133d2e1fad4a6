package connect

/** Watches whether a device connection succeeded. */
interface ConnectionWatcher {
    /** Told whether the connection succeeded (a Boolean). */
    fun interface ResultListener {
        fun onConnectionResult(result: Any?)
    }
}
