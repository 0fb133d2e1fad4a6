/*
 * Reads one boolean field from a JSON object response, giving false when the field is absent; text
 * that is not a JSON object throws JSONException.
 */
package app.firetv.net

import app.buffer.BillingBridge
import org.json.JSONObject

object BooleanParser : (String) -> Boolean {

    override fun invoke(response: String): Boolean = response.let {
        JSONObject(it).optBoolean(BillingBridge.obfuscatedCryHeavy("", ""))
    }

}
