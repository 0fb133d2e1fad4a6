package app.buffer

/**
 * A piece of a buffer: [data] holds the bytes from [pos] up to [limit]. Segments are linked through
 * [next] and [prev]; a [shared] one must not be written to or recycled by [SegmentPool].
 */
class Segment(
    @JvmField val data: ByteArray,
    @JvmField var pos: Int,
    @JvmField var limit: Int,
    @JvmField var shared: Boolean,
) {
    @JvmField
    var next: Segment? = null

    @JvmField
    var prev: Segment? = null

    constructor() : this(ByteArray(SIZE), 0, 0, false)

    companion object {
        /** The size of the data of a new segment, in bytes. */
        const val SIZE = 8192
    }
}
