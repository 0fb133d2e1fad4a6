package state

/** A piece of pending state work: processed once, then released from its group. */
class StateProcessor(private val group: String, private val work: Runnable) {
    fun process() {
        work.run()
    }

    fun release() {
        synchronized(groupMap) { groupMap[group]?.remove(this) }
    }

    companion object {
        @JvmField
        val groupMap = HashMap<String, MutableList<StateProcessor>>()
    }
}
