package dispatch

/** A job that a block's result completes. */
interface ScopedJob {
    /** Completes the job with [proposedUpdate] and returns its new state. */
    fun completeOnce(proposedUpdate: Any?): Any?
}
