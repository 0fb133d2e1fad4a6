package app.encoding

/** The name of the encoding an event's payload bytes are in. */
class PayloadEncoding(val name: String)
