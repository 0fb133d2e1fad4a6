package app.api

import android.text.TextUtils
import org.json.JSONObject
import app.buffer.StringCipher

/**
 * A ResponseCallback that reads a URL from a JSON response body
 * and, if it is not empty, appends a request built from it to the queue.
 */
class JsonResponseCallback(val parser: RequestConfig) : ResponseCallback {

        override fun onSuccess(body: String?) {
        if (TextUtils.isEmpty(body)) {
            return
        }

        val extractedUrl: String
        try {
            val json = JSONObject(body)
            extractedUrl = json.optString(StringCipher.decrypt("", ""))
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        if (extractedUrl.isNotEmpty()) {
            val newRequest = RequestConfig.createRequest(
                parser,
                extractedUrl,
                parser.headers,
                parser.baseUrl
            )

            ItemQueue.getInstance().append(newRequest)
        }
    }

    override fun onError() {
        // No-op
    }
}
