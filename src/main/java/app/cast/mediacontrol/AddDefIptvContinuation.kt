package app.cast.mediacontrol

import app.api.CookieEntry
import app.api.HistoryDatabase
import app.buffer.StringCipher

/**
 * Body of AppListFragment's addDefIPTV coroutine: saves four default IPTV entries
 * whose timestamps follow one another.
 */
fun addDefIptv() {
    val timestamp = System.currentTimeMillis()
    val firstEntry = CookieEntry(
        StringCipher.BillingBridge.decodeString("",""),
        StringCipher.BillingBridge.decodeString("",""),
        timestamp
    )
    HistoryDatabase().saveEntry(firstEntry)

    // Second entry with timestamp + 1
    val secondEntry = CookieEntry(
        StringCipher.BillingBridge.decodeString("",""),
        StringCipher.BillingBridge.decodeString("",""),
        1L + timestamp
    )
    HistoryDatabase().saveEntry(secondEntry)

    // Third entry with timestamp + 2
    val thirdEntry = CookieEntry(
        StringCipher.BillingBridge.decodeString("",""),
        StringCipher.BillingBridge.decodeString("",""),
        2 + timestamp
    )
    HistoryDatabase().saveEntry(thirdEntry)

    // Fourth entry with timestamp + 3
    val fourthEntry = CookieEntry(
        StringCipher.BillingBridge.decodeString("",""),
        StringCipher.BillingBridge.decodeString("",""),
        timestamp + 3
    )
    HistoryDatabase().saveEntry(fourthEntry)
}
