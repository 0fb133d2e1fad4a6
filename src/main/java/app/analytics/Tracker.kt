package app.analytics

/** Work on the event store run as a guarded step (kind 0 of DatabaseTaskCallback). */
fun interface Tracker {
    fun perform(): Any?
}
