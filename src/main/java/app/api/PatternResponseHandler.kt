/*
 * Parses the JSON captured by group 1 of the first pattern match and forwards three of its string
 * fields, with the target's base URL and an empty last argument, to a new StreamInfoBridge.
 */
package app.api

import app.buffer.BillingBridge

import java.util.regex.Matcher
import java.util.regex.Pattern

import org.json.JSONObject

class PatternResponseHandler(
    @JvmField val pattern: Pattern,
    @JvmField val target: RequestConfig
) : ResponseCallback {
    override fun onSuccess(response: String?) {
        if (response == null) return
        val matcher: Matcher = pattern.matcher(response)
        if (matcher.find()) {
            val jsonStr = matcher.group(1) ?: return
            val jsonObj: JSONObject
            try {
                jsonObj = JSONObject(jsonStr)
            } catch (e: Exception) {
                // Malformed JSON is dropped silently; missing fields below arrive as empty strings
                // from optString.
                return
            }
            StreamInfoBridge().onInfoGet(
                target.baseUrl,
                jsonObj.optString(BillingBridge.decodeString("", "")),
                jsonObj.optString(BillingBridge.decodeString("", "")),
                jsonObj.optString(BillingBridge.decodeString("", "")),
                ""
            )
        }
    }

    override fun onError() {
    }
}
