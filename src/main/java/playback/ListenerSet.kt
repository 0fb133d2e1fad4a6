package playback

/** Listeners of a player. */
class ListenerSet {
    /** Called for each listener once a pass of events is over. */
    interface IterationFinishedEvent {
        fun invoke(listener: Any, flags: Player.Events)
    }
}
