package app.state

/** A connection event of the TV, by its [type] code. */
class StateEvent(val type: Int)
