package app.sellero

/** The play modes the queue cycles through, and who is told when the mode changes. */
class PlayMode {
    enum class Mode { REPEAT_ONE, ALL, SHUFFLE, ONCE }

    interface Listener {
        fun onModeChanged(playMode: PlayMode, mode: Mode?)
    }

    val modes: List<Mode> = listOf(Mode.ALL, Mode.REPEAT_ONE, Mode.SHUFFLE, Mode.ONCE)
    var index = 0
    var current: Mode? = modes[0]
    val listeners: MutableList<Listener> = ArrayList()
}
