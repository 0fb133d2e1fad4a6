package jobs

/** Job state markers. */
object JobStates {
    /** The job finished its body and waits for its children. */
    @JvmField
    val waitingChildren = Any()

    /** A job's final value from its state: a boxed incomplete state gives its inner state. */
    @JvmStatic
    fun unboxState(state: Any?): Any? = if (state is IncompleteState) state.state else state

    class IncompleteState(@JvmField val state: Any?)
}
