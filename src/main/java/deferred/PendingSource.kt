package deferred

/** The source that stands in while the value is not there yet. */
interface PendingSource : DeferredSource
