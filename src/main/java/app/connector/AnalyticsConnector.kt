package app.connector

import android.os.Bundle

/** The analytics service that other parts listen on. */
interface AnalyticsConnector {
    /** Registers [listener] for events of [origin]; null when a listener of that origin is already registered. */
    fun register(origin: String, listener: Listener): Any?

    /** Hears the events logged through the connector. */
    interface Listener {
        fun onMessageTriggered(id: Int, extras: Bundle?)
    }
}
