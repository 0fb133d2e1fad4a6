/*
 * Builds a Duration by converting through nanoseconds, which saturate instead of overflowing.
 */
package timing

import java.time.Duration
import java.util.concurrent.TimeUnit

object Durations {
    @JvmStatic
    fun of(amount: Long, unit: TimeUnit): Duration = Duration.ofNanos(unit.toNanos(amount))
}
