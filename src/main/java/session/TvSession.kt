package session

import tracking.ContextHolder
import tracking.EventTracker

/** Analytics events of the TV session. */
object TvSession {
    @JvmStatic
    fun track(name: String, value: String) = EventTracker.track(ContextHolder.get(), name, value)
}
