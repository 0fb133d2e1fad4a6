package app.event

/** Takes the listeners handed to it. */
interface Subscriber {
    fun handle(listener: Listener)
}
