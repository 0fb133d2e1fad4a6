package deferred

/** Hears when a deferred value becomes available. */
fun interface AvailabilityHandler {
    fun handle(source: Any?)
}
