/*
 * Turns a JSON array response into ChannelItem objects, copying three string fields from each
 * element into id, label and value. Any exception ends the loop, and the items read so far are
 * still returned, so bad input gives a partial or empty list instead of an error.
 */
package app.firetv.net

import app.buffer.BillingBridge
import app.model.ChannelItem
import text.StringBuilders as StringBuilderFactory
import org.json.JSONArray

object DeviceListParser : (String) -> ArrayList<ChannelItem> {

    override fun invoke(response: String): ArrayList<ChannelItem> = response.let {
        val items = ArrayList<ChannelItem>()

        try {
            val array = JSONArray(it)
            val len = array.length()

            var i = 0
            while (i < len) {
                // optJSONObject returns null for an element that is not an object; the optString
                // call that follows then throws, which ends parsing at that element.
                val obj = array.optJSONObject(i)

                val item = ChannelItem()
                // optString returns an empty string for a missing key, so absent fields do not
                // stop parsing.
                item.id = obj.optString(BillingBridge.obfuscatedCryHeavy("", ""))
                item.label = obj.optString(BillingBridge.obfuscatedCryHeavy("", ""))
                item.value = obj.optString(BillingBridge.obfuscatedCryHeavy("", ""))

                items.add(item)

                i++
            }
        } catch (e: Exception) {
            // The message is built but not logged anywhere
            val log = StringBuilderFactory.of(
                "", ""
            )
                .append(BillingBridge.obfuscatedCryHeavy("", "")).append(e.message).toString()

            BillingBridge.obfuscatedCryHeavy("", "")
        }

        items
    }

}
