package proxy

import deferred.AvailabilityHandler
import deferred.DeferredSource

/** Passes on to [delegate]; handlers that come while it is pending wait in [pendingHandlers]. */
class DeferredProxy(@JvmField var delegate: DeferredSource) {
    @JvmField
    val pendingHandlers: MutableList<AvailabilityHandler> = ArrayList()
}
