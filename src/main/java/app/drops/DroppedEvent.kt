package app.drops

/** Why the store dropped an event. */
object DroppedEvent {
    enum class Reason {
        MESSAGE_TOO_OLD,
        MAX_RETRIES_REACHED
    }
}
