package app.task2

/** Collects results and hands them on in one dispatch once the posted DispatchRunnable (kind 0) runs. */
class BatchedResults(@JvmField val delegate: Delegate) {
    interface Delegate {
        fun dispatch()
    }

    @JvmField
    var scheduled = false
}
