package app.buffer

import java.util.concurrent.atomic.AtomicReference

object SegmentPool {
  /** The maximum number of bytes to pool in one bucket. */
  private const val MAX_SIZE = 64 * 1024 // 64 KiB.

  /** The number of buckets, always a power of two. */
  @JvmField
  val HASH_BUCKET_COUNT = Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1)

  /** Linked lists of pooled segments; each thread uses the bucket picked by its id. */
  @JvmField
  val hashBuckets: Array<AtomicReference<Segment?>> = Array(HASH_BUCKET_COUNT) { AtomicReference<Segment?>() }

  @JvmStatic
  fun take(): Segment {
    val firstRef = getLocalPool()

    // Lock the bucket while its first segment is removed.
    val first = firstRef.getAndSet(PLACEHOLDER)
    if (first === PLACEHOLDER) {
      // Another thread holds the lock, so allocate instead of waiting.
      return Segment()
    }
    if (first == null) {
      // The bucket is empty: release the lock and allocate.
      firstRef.set(null)
      return Segment()
    }

    // Release the lock with the next segment as the new head.
    firstRef.set(first.next)
    first.next = null
    first.limit = 0
    return first
  }

  /**
   * Inserts the segment into the bucket of the current thread.
   */
  @JvmStatic
  fun recycle(segment: Segment) {
    require(segment.next == null && segment.prev == null)
    if (segment.shared) return // This segment cannot be recycled.

    val firstRef = getLocalPool()
    val first = firstRef.get()
    if (first === PLACEHOLDER) return // The bucket is locked by a take().

    // The limit of the head segment holds the byte count of the whole bucket.
    val firstLimit = first?.limit ?: 0
    if (firstLimit >= MAX_SIZE) return // The bucket is full.

    segment.next = first
    segment.pos = 0
    segment.limit = firstLimit + 8192

    // Another thread changed the bucket first: drop the segment instead.
    if (!firstRef.compareAndSet(first, segment)) {
      segment.next = null
    }
  }

  private fun getLocalPool(): AtomicReference<Segment?> {
    val index = (Thread.currentThread().id and (HASH_BUCKET_COUNT - 1L)).toInt()
    return hashBuckets[index]
  }

  /** Sentinel that marks a bucket as locked while its first segment is taken. */
  @JvmField
  val PLACEHOLDER = Segment(
    data = ByteArray(0),
    pos = 0,
    limit = 0,
    shared = false,
  )
}
