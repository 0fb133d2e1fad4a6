/*
 * Hands the parsed ChannelItem list to an optional ActionHandler, or null on failure; an empty
 * list can also mean the body could not be parsed.
 */
package app.firetv.net

import app.buffer.BillingBridge
import app.model.ChannelItem
import app.task2.ActionHandler
import app.util2.ResponseHandler

class DeviceListCallback(actionHandler: ActionHandler?) : ResponseHandler<Any?> {

    val callback = actionHandler

    override fun onFailure(status: Int, rawBody: String, errorMessage: String) {
        BillingBridge.obfuscatedCryHeavy("", "")

        callback?.accept(null)
    }

    override fun onSuccess(result: Any?) {
        // This generic cast is unchecked, so element types are not verified here at runtime.
        val items = result as List<ChannelItem>?
        callback?.accept(items)
    }
}
