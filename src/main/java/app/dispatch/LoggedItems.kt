package app.dispatch

import app.provider.ProviderRequest

/** Items logged so far (null until loaded) and the requests waiting for them (CallbackTask kind 0). */
class LoggedItems {
    @JvmField
    var loggedItems: MutableSet<Any?>? = null

    @JvmField
    val pendingRequests: MutableSet<ProviderRequest> = HashSet()
}
