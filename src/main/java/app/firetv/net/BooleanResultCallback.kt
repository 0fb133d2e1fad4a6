/*
 * Forwards a request result to an optional ResultCallback: success gives true, a failure not
 * matched by ApiClient.isErrorResponse gives false and disconnects the device, and a matched
 * failure is ignored without any callback.
 */
package app.firetv.net

import app.buffer.BillingBridge
import app.control.ResultCallback
import app.util2.ResponseHandler
import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager

class BooleanResultCallback(callback: ResultCallback<Boolean>?) : ResponseHandler<Any?> {

    val callback = callback

    override fun onFailure(status: Int, rawBody: String, errorMessage: String) {
        BillingBridge.obfuscatedCryHeavy("", "")

        if (ApiClient.isErrorResponse(errorMessage)) return

        callback?.onResult(false)
        FireTVConnectManager.disconnectDevice()
    }

    override fun onSuccess(result: Any?) {
        callback?.onResult(true)
    }
}
