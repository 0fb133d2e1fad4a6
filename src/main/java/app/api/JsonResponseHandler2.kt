/*
 * Turns a successful text response into a follow-up fetch. A regex from RequestConfig pulls an
 * embedded JSON object out of the response. From it the code reads a paging timestamp and cursor,
 * a list of title/url items, and one image URL. These go to a ResourceUrlCollector together with
 * the config's endpoint and headers. A ResultCallback carries the timestamp and items forward to
 * the result stage, and failures are only logged.
 */
package app.api

import app.buffer.StringCipher
import app.sellero.ParcelableItem
import ads.urls.ResourceUrlCollector
import java.util.regex.Matcher
import org.json.JSONObject

class JsonResponseHandler2(val config: RequestConfig) : ResponseCallback {
    override fun onSuccess(response: String?) {
        if (response == null) return
        var config = config
        // Only the first match is used, and its first capture group must hold the JSON text; with
        // no match, or a group that did not take part, processing ends without any callback.
        val matcher: Matcher = config.jsonPattern.matcher(response)

            if (matcher.find()) {
                val ret = matcher.group(1)
                if (ret != null) {
                    var timestamp: Long? = null

                        val httpHeaders = config.headers
                        // Inside apply, endpoint below resolves to the config's endpoint field.
                        config.apply {

                            try {
                                val responseJson = JSONObject(ret)
                                val paging = responseJson.optJSONObject(StringCipher.decodeString("",""))
                                if (paging != null) {
                                   // optLong gives 0 for a missing or non-numeric key, so a paging
                                   // object without that key yields 0 rather than null.
                                   timestamp = paging.optLong(StringCipher.decodeString("", ""))
                                }
                                // nextCursor is null only when paging is absent; otherwise
                                // optString returns an empty string for a missing key.
                                val nextCursor = paging?.optString(StringCipher.decodeString("",""))

                                val elementsArray = responseJson.optJSONArray(StringCipher.decodeString("",""))
                                val elementsList = ArrayList<ParcelableItem>()
                                if (elementsArray != null) {
                                    for (i in 0 until elementsArray.length()) {
                                        val item = ParcelableItem()
                                        // getJSONObject throws when an entry is not an object, and
                                        // the catch below then abandons the whole response,
                                        // including items already collected.
                                        var element = elementsArray.getJSONObject(i)

                                        item.title = element?.optString(StringCipher.decodeString("",""))
                                        item.url = element?.optString(StringCipher.decodeString("",""))
                                        elementsList.add(item)
                                    }
                                }

                                val items = responseJson.optJSONArray(StringCipher.decodeString("",""))

                                // Both values are read from every entry before the type is compared
                                val imgUrl = items?.let { items ->
                                    (0 until items.length()).asSequence()
                                        .mapNotNull { idx -> items.getJSONObject(idx) }
                                        .filterNotNull()
                                        .map { obj ->
                                            obj.optString(StringCipher.decodeString("",""), null) to
                                                obj.optString(StringCipher.decodeString( "",""), null)
                                        }
                                        .firstOrNull { (_, type) ->
                                            StringCipher.decodeString( "","") == type
                                        }
                                        ?.first
                                }
                                val resourceUrlCollector = ResourceUrlCollector()
                                resourceUrlCollector.currentUrl = nextCursor
                                // imgUrl is null when the array is missing or no entry has the
                                // matching type, and the collector receives it that way.
                                resourceUrlCollector.fetchAsync(endpoint,imgUrl, httpHeaders, ResultCallback(timestamp, elementsList))



                            } catch (e: Exception) {
                                // Any failure before fetchAsync returns is only printed; the
                                // caller receives no signal.
                                e.printStackTrace()
                            }
                        }

                }
            }

    }

    /**
     * Errors are ignored: nothing is retried and no callback fires.
     */
    override fun onError() {

    }

}
