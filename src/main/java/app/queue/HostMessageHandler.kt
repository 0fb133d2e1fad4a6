package app.queue

/** Messages from the host side, each answered through a [ResultCallback]. */
interface HostMessageHandler {
    /** Handles one message and answers it. */
    interface Callback {
        fun onQueryResult(o: Any?, reply: ResultCallback)
    }

    /** Hears the reply of a queued piece of work. */
    interface ReplyHandler {
        fun onReply(o: Any?)
    }
}
