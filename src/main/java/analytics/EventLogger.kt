package analytics

import android.os.Bundle

/** Logs an analytics event of an origin. */
interface EventLogger {
    fun logEvent(params: Bundle, origin: String, name: String)
}
