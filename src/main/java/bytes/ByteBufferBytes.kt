package bytes

import java.util.concurrent.atomic.AtomicReference

/** Byte buffer helpers: a reusable temp array and a view of a buffer's backing array. */
object ByteBufferBytes {
    @JvmField
    val BUFFER_REF = AtomicReference<ByteArray>()

    class ArraySlice(@JvmField val data: ByteArray, @JvmField val offset: Int, @JvmField val limit: Int)
}
