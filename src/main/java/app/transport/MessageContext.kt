package app.transport

/** Where a stored event is to be sent: the destination's name and the events' priority. */
class MessageContext(val name: String = "", private val priority: Level = Level.DEFAULT) {
    fun level(): Level = priority

    /** The same destination at [level]. */
    fun copyWith(level: Level): MessageContext = MessageContext(name, level)
}
