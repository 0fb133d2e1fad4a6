package events

import android.os.Bundle

/** Hears an analytics event's parameters. */
interface AnalyticsEventListener {
    fun onAnalyticsEvent(params: Bundle)
}
