package app.transport

import app.encoding.PayloadEncoding

/** An event's payload: its bytes and their encoding. */
class Payload(val encoding: PayloadEncoding, val bytes: ByteArray)
