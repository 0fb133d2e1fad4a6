package util

import kotlin.random.Random

/** Small app-wide helpers. */
object AppUtils {
    /** A random generator seeded with [seed]. */
    @JvmStatic
    fun createRandom(seed: Long): Random = Random(seed)
}
