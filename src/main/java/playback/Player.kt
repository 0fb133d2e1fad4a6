package playback

/** A player whose listeners are told of its events. */
interface Player {
    /** The set of event flags one listener pass reports. */
    class Events(val flags: Set<Int>)
}
