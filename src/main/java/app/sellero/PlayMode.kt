package app.sellero

/** The play modes the queue cycles through (their index is what the cast screen saves), and who is told when the mode changes. */
class PlayMode {
    enum class Mode {
        REPEAT_ONE, ALL, SHUFFLE;

        companion object {
            /** The queue sheet's name for [REPEAT_ONE]. */
            val ONCE = REPEAT_ONE
        }
    }

    interface Listener {
        fun onModeChanged(playMode: PlayMode, mode: Mode?)
    }

    val modes: List<Mode> = Mode.entries
    var index = 1
    var current: Mode? = modes[index]
    val listeners: MutableList<Listener> = ArrayList()
}
