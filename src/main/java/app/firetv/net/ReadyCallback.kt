/*
 * Reports a connection attempt to a CallbackAdapter. On success, or on a failure whose error text
 * does not match one pattern, it calls onConnectionResult directly. A matching failure instead
 * sends a GET to a URL built around pendingName, with the result handled by StatusCodeCallback
 * wrapped in a DelegatingCallback; when there is no pending name, the delegating callback receives
 * false and no request is made.
 */
package app.firetv.net

import ads.callbacks.Analytics
import app.binding.DelegatingCallback
import app.buffer.BillingBridge
import app.callback.CallbackAdapter
import text.StringMatcher
import app.util2.HttpHelper
import app.util2.ResponseHandler

class ReadyCallback(callback: CallbackAdapter?) : ResponseHandler<Any?> {

    val callback = callback

    override fun onFailure(status: Int, rawBody: String, error: String) {
        BillingBridge.obfuscatedCryHeavy("", "")

        if (StringMatcher.matches(
                error,
                BillingBridge.obfuscatedCryHeavy("", "")
            )
        ) {
            val delegating = DelegatingCallback(callback)
            BillingBridge.obfuscatedCryHeavy("", "")
            if (DeviceInfoStore.pendingName.isEmpty()) {
                Analytics.logEvent("", "", "", "", "", "", "", "")
                delegating.onResult(false)
                return
            }
            ApiClient.requireToken()
            HttpHelper.sendGet(
                BillingBridge.obfuscatedCryHeavy("", "") + DeviceInfoStore.pendingName +
                        BillingBridge.obfuscatedCryHeavy("", ""),
                ApiClient.buildParams(),
                StatusCodeCallback(delegating),
                StringIdentity
            )
        } else {
            callback!!.onConnectionResult(false)
        }
    }

    override fun onSuccess(result: Any?) {
        val responseBody = result as String?
        callback!!.onConnectionResult(true)
    }
}
