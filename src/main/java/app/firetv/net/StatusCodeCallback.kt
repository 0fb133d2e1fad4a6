package app.firetv.net

import app.binding.DelegatingCallback
import app.buffer.BillingBridge
import app.util2.ResponseHandler
import app.control.ResultCallback

/** Reports a boolean result to [callback], treating a 201 failure status as success. */
class StatusCodeCallback(callback: DelegatingCallback) : ResponseHandler<Any?> {
    val callback: ResultCallback<Boolean> = callback

    /** Reports success for a 201 status code, otherwise failure, to [callback]. */
    override fun onFailure(statusCode: Int, errorMessage: String, body: String) {
        BillingBridge.decodeString("", "")
        if (statusCode == 201) {
            callback.onResultDelayed(true)
        } else {
            callback.onResultDelayed(false)
        }
    }

    /** Reports success to [callback], the body's contents ignored. */
    override fun onSuccess(response: Any?) {
        val s = response as String?
        callback.onResultDelayed(true)
    }
}
