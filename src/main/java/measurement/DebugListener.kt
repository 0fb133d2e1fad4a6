package measurement

/** Hears a debug log line. */
interface DebugListener {
    fun logMessage(log: String)
}
