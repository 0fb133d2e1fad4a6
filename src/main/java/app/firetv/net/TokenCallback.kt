/*
 * Delivers a parsed InputState to an optional ActionDispatcher after logging it through DebugLog.
 * A failure matched by ApiClient.isErrorResponse is ignored; any other failure gives the listener
 * null and disconnects the device.
 */
package app.firetv.net

import app.buffer.BillingBridge
import app.callbacks.ActionDispatcher
import app.model.InputState
import app.util2.ResponseHandler
import lifecycle.DebugLog
import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager

class TokenCallback(actionDispatcher: ActionDispatcher?) : ResponseHandler<Any?> {

    val callback = actionDispatcher

    override fun onFailure(status: Int, rawBody: String, errorMessage: String) {
        BillingBridge.obfuscatedCryHeavy("", "")

        if (ApiClient.isErrorResponse(errorMessage)) return

        callback?.onResult(null)
        FireTVConnectManager.disconnectDevice()
    }

    override fun onSuccess(result: Any?) {
        // A null result passes through the nullable cast as null and reaches the listener
        // unchanged.
        val state = result as InputState?

        DebugLog.log(BillingBridge.obfuscatedCryHeavy("", "") + state)

        callback?.onResult(state)
    }
}
