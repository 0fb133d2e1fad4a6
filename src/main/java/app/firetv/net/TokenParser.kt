/*
 * Builds an InputState from three string fields of a JSON object response; missing fields become
 * empty strings, and text that is not an object throws JSONException to the caller.
 */
package app.firetv.net

import app.buffer.BillingBridge
import app.model.InputState
import org.json.JSONObject

object TokenParser : (String) -> InputState {

    override fun invoke(response: String): InputState = response.let {
        val json = JSONObject(it)

        val tok = json.optString(BillingBridge.obfuscatedCryHeavy("", ""))
        val app = json.optString(BillingBridge.obfuscatedCryHeavy("", ""))
        val relay = json.optString(BillingBridge.obfuscatedCryHeavy("", ""))

        InputState(tok, app, relay)
    }

}
