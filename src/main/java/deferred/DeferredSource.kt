package deferred

/** A value that may come later; [whenAvailable] hands it to the handler once it is there. */
interface DeferredSource {
    fun whenAvailable(handler: AvailabilityHandler)
}
