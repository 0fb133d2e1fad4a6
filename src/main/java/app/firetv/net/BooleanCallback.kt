/*
 * Reports an HTTP result to an optional ConnectCallback as true on success or false on failure,
 * ignoring the body and the status.
 */
package app.firetv.net

import app.buffer.BillingBridge
import app.task2.ConnectCallback
import app.util2.ResponseHandler

class BooleanCallback(connectCallback: ConnectCallback?) : ResponseHandler<Any?> {

    val callback = connectCallback

    override fun onFailure(status: Int, rawBody: String, errorMessage: String) {
        BillingBridge.obfuscatedCryHeavy("", "")

        callback?.accept(false)
    }

    override fun onSuccess(result: Any?) {
        callback?.accept(true)
    }
}
