/*
 * Checks SegmentPool's per-thread bucket. A recycled segment comes back from take() reset, and
 * segments come back newest first. A shared segment, a ninth segment beyond the bucket's limit and
 * a segment still linked to another are not pooled.
 */
package app.buffer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test

class SegmentPoolTest {
    @Before
    fun emptyThisThreadsBucket() {
        // A bucket holds at most 8 segments of 8 KiB.
        repeat(9) { SegmentPool.take() }
    }

    @Test
    fun takeGivesBackTheRecycledSegmentCleared() {
        val segment = SegmentPool.take()
        segment.pos = 3
        segment.limit = 100
        SegmentPool.recycle(segment)

        val again = SegmentPool.take()
        assertSame(segment, again)
        assertNull(again.next)
        assertEquals(0, again.pos)
        assertEquals(0, again.limit)
        // The bucket is empty again, so this take gives a new segment.
        assertNotSame(segment, SegmentPool.take())
    }

    @Test
    fun sharedSegmentsAndAFullBucketAreNotPooled() {
        val shared = Segment().apply { this.shared = true }
        SegmentPool.recycle(shared)
        // The shared segment was not kept, so take() makes a new one.
        assertNotSame(shared, SegmentPool.take())

        val pooled = List(9) { Segment() }
        pooled.forEach { SegmentPool.recycle(it) }
        // Eight fill the 64 KiB of the bucket and come back newest first; the ninth was dropped.
        val taken = List(8) { SegmentPool.take() }
        assertEquals(pooled.take(8).reversed(), taken)
        assertNotSame(pooled[8], SegmentPool.take())
    }

    @Test(expected = IllegalArgumentException::class)
    fun aLinkedSegmentIsRefused() {
        // A segment whose next is set is refused with IllegalArgumentException rather than pooled.
        SegmentPool.recycle(Segment().apply { next = Segment() })
    }
}
