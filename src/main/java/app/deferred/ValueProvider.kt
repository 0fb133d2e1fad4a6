package app.deferred

/** Gives a value once it is available. */
fun interface ValueProvider<T> {
    fun get(): T
}
