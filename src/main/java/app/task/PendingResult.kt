package app.task

/** A result that arrives later from another thread: a value or an error, kept for whoever waits on it. */
class PendingResult {
    @Volatile var result: Any? = null
    @Volatile var error: Exception? = null

    fun deliverResult(value: Any?) {
        result = value
    }

    fun deliverError(e: Exception) {
        error = e
    }

    /** Hands a task's outcome to its [outer] result. */
    open class CallResultHandler(@JvmField val outer: PendingResult)

    class DefaultHandler(outer: PendingResult) : CallResultHandler(outer)
}
