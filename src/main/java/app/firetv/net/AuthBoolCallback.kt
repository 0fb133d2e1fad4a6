package app.firetv.net

import app.buffer.BillingBridge
import app.util2.ResponseHandler
import app.control.ResultCallback
import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager

/** Passes a boolean result to [callback] depending on the response. */
class AuthBoolCallback(val callback: ResultCallback<Boolean>?) : ResponseHandler<Any?> {
    /**
     * Unless [ApiClient.isErrorResponse] recognizes the failure body, sends
     * [callback] a false result and disconnects the device.
     */
    override fun onFailure(errorCode: Int, errorMessage: String, body: String) {
        BillingBridge.decodeString("", "")
        if (!ApiClient.isErrorResponse(body)) {
            callback?.onResultDelayed(false)
            FireTVConnectManager.disconnectDevice()
        }
    }

    /** Sends [callback] a true result; the response is not read. */
    override fun onSuccess(response: Any?) {
        callback?.onResultDelayed(true)
    }
}
