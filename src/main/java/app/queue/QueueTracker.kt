package app.queue

/** Messages from the host side, each answered through a [ResultCallback]. */
interface QueueTracker {
    /** Handles one message and answers it. */
    interface Callback {
        fun onQueryResult(o: Any?, reply: ResultCallback)
    }
}
