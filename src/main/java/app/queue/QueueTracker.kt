package app.queue

/** Hands the replies of queued work to their handlers. */
class QueueTracker {
    /** Hears the reply of a queued piece of work. */
    interface ReplyHandler {
        fun onReply(o: Any?)
    }
}
