package app.analytics

/** Reads from the event store as a guarded step (kind 1 of DatabaseTaskCallback). */
fun interface Source {
    fun fetch(): Any?
}
