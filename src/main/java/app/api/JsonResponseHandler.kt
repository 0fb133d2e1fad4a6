/*
 * Caches each successful text response to a file, pulls JSON out of it with the config's URL
 * pattern, and starts at most one asynchronous fetch. A top-level object supplies the current URL,
 * and three nested objects lead to an array whose first entry with the matching marker supplies
 * the value passed, with params, to ResourceUrlCollector.fetchAsync against config.endpoint. No
 * match, bad JSON or missing keys end the call without a fetch, and errors are ignored.
 */
package app.api

import app.buffer.BillingBridge
import app.sellero.MediaUtils
import ads.urls.ResourceUrlCollector

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.regex.Matcher

import org.json.JSONObject

class JsonResponseHandler(
    @JvmField val config: RequestConfig,
    @JvmField val params: Map<String, String>
) : ResponseCallback {
    override fun onSuccess(response: String?) {
        if (response == null) return
        val responseObj: JSONObject
        val cacheFile =
            File(
                MediaUtils.getImageCacheDir(),
                BillingBridge.decodeString("", "")
            ).absolutePath
        val outputStream: FileOutputStream
        try {
            // FileOutputStream without append truncates, so each response overwrites the previous
            // cached copy; a write failure is only logged and parsing still goes on.
            outputStream = FileOutputStream(File(cacheFile))
            outputStream.write(response.toByteArray())
            outputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        val matcher: Matcher = config.urlPattern.matcher(response)
        if (matcher.find()) {
            // Only the first match is used, and its capture group 1 must hold the JSON text; a
            // null group ends the call.
            val jsonStr = matcher.group(1) ?: return
            try {
                responseObj = JSONObject(jsonStr)
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
            val urlSourceObj =
                responseObj.optJSONObject(BillingBridge.decodeString("", ""))
            urlSourceObj?.optLong(BillingBridge.decodeString("", ""))
            // Null when the source object is absent, in which case the collector gets a null
            // currentUrl.
            val currentUrl = urlSourceObj?.optString(BillingBridge.decodeString("", ""))
            val outerObj =
                responseObj.optJSONObject(BillingBridge.decodeString("", ""))
            val middleObj = outerObj?.optJSONObject(
                BillingBridge.decodeString("", "")
            )
            val innerObj =
                middleObj?.optJSONObject(BillingBridge.decodeString("", ""))
            val entries =
                innerObj?.optJSONArray(BillingBridge.decodeString("", ""))
            if (entries == null) return
            for (i in 0 until entries.length()) {
                // getJSONObject, unlike the opt calls around it, throws JSONException if an array
                // element is not an object.
                val entry = entries.getJSONObject(i)
                val marker =
                    entry.optString(BillingBridge.decodeString("", ""))
                if (marker != BillingBridge.decodeString("", "")) continue
                val entryValue =
                    entry.optString(BillingBridge.decodeString("", ""))
                val collector = ResourceUrlCollector()
                collector.currentUrl = currentUrl
                collector.fetchAsync(
                    config.endpoint, entryValue, params,
                    SourceUpdatePublisher()
                )
                // Stops after the first matching entry, so one response starts at most one fetch.
                break
            }
        }
    }

    override fun onError() {
    }
}
