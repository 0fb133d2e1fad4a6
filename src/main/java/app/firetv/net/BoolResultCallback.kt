/*
 * Turns a network response into a boolean result for the callback; a failure whose body the error
 * check does not recognize also disconnects the device.
 */
package app.firetv.net

import app.buffer.BillingBridge
import app.util2.ResponseHandler
import app.control.ResultCallback
import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager

class BoolResultCallback(val callback: ResultCallback<Boolean>?) : ResponseHandler<Any?> {
    override fun onFailure(errorCode: Int, errorMessage: String, body: String) {
        BillingBridge.decodeString("", "")
        if (!ApiClient.isErrorResponse(body)) {
            callback?.onResultDelayed(false)
            FireTVConnectManager.disconnectDevice()
        }
    }

    override fun onSuccess(response: Any?) {
        // A null response is reported as false, and any other value must be a Boolean for the cast
        // to succeed.
        callback?.onResultDelayed(response as Boolean? ?: false)
    }
}
