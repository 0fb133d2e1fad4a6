package app.event

/** A listener that a [Subscriber] is handed. */
interface Listener
