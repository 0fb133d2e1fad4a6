// Stand-in for the embedding engine's message channel types (not served): a handler gets a message and answers through a reply.
package messaging

object MessageChannel {
    /** Takes the answer to a message. */
    fun interface Reply {
        fun reply(o: Any?)
    }

    /** Handles a message and answers it through [reply]. */
    fun interface MessageHandler {
        fun onMessage(message: Any?, reply: Reply)
    }
}
