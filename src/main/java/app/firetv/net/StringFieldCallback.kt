/*
 * Reads one string field from a JSON response for an optional PinCheckResult listener: failure
 * gives null, a body that lacks the field or is not JSON gives an empty string, and a null body
 * gives no callback at all.
 */
package app.firetv.net

import events.PinCheckResult
import app.buffer.BillingBridge
import app.util2.ResponseHandler
import org.json.JSONObject

class StringFieldCallback(analytics: PinCheckResult?) : ResponseHandler<Any?> {

    val callback = analytics

    override fun onFailure(status: Int, rawBody: String, errorMessage: String) {
        BillingBridge.obfuscatedCryHeavy("", "")

        callback?.onResult(null)
    }

    override fun onSuccess(result: Any?) {
        val body = result as String?
        if (body != null) {
            try {
                val field = JSONObject(body).getString(BillingBridge.obfuscatedCryHeavy("", ""))
                callback?.onResult(field)
            } catch (e: Exception) {
                callback?.onResult("")
            }
        }
    }
}
