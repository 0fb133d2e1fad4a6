package app.deferred

/** A value that becomes available later; handlers hear of it through a [ValueProvider]. */
class DeferredValue {
    /** Hears that the value is available. */
    interface Handler<T> {
        fun handle(provider: ValueProvider<T>)
    }
}
