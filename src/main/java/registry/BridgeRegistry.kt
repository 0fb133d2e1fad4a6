package registry

import errors.ErrorListener

/** Holds the listener that hears the errors of the purchase under way. */
class BridgeRegistry {
    @JvmField
    var bridge: ErrorListener? = null

    companion object {
        private val instance = BridgeRegistry()

        @JvmStatic
        fun getInstance(): BridgeRegistry = instance
    }
}
