package logging

/** Takes warning and verbose log lines. */
interface MessageLogger {
    fun logWarning(s: String)

    fun logVerbose(s: String)
}
