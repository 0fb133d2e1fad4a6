package sink

import message.Message

/** Receives messages by key. */
interface MessageSink {
    fun send(key: String, message: Message)
}
