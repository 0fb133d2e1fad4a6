/*
 * Converts strings to UTF-8 bytes in a direct buffer sized exactly to them. It converts back by
 * reading every byte from the buffer's position to its limit.
 */
package codec

import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets

/** Strings to and from UTF-8 byte buffers. */
object ByteBufferCodec {
    @JvmStatic
    fun encode(message: String): ByteBuffer {
        val bytes = message.toByteArray(StandardCharsets.UTF_8)
        val buffer = ByteBuffer.allocateDirect(bytes.size)
        buffer.put(bytes)
        return buffer
    }

    @JvmStatic
    fun decode(message: ByteBuffer): String {
        val bytes = ByteArray(message.remaining())
        message.get(bytes)
        return String(bytes, StandardCharsets.UTF_8)
    }
}
