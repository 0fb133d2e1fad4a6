package app.devices

/** Trims a stack trace. */
interface StackTraceTrimmer {
    fun dedupeStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement>
}
