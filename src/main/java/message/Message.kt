package message

/** A message handed to a [sink.MessageSink] under a key. */
class Message
