/*
 * Assembles unsigned little-endian integers from bytes at an offset, masking each byte to 0..255.
 */
package scalar

/** Little-endian loads of 3 and 4 unsigned bytes. */
object ScalarBytes {
    @JvmStatic
    fun load3(offset: Int, bytes: ByteArray): Int =
        (bytes[offset].toInt() and 0xff) or ((bytes[offset + 1].toInt() and 0xff) shl 8) or
            ((bytes[offset + 2].toInt() and 0xff) shl 16)

    /**
     * Long keeps values of 2^31 and above positive: bytes 01 00 00 80 give 0x80000001.
     */
    @JvmStatic
    fun load4(offset: Int, bytes: ByteArray): Long =
        load3(offset, bytes).toLong() or ((bytes[offset + 3].toLong() and 0xff) shl 24)
}
