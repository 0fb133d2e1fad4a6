package Cve

import app.buffer.BillingBridge

/** Another name of the string-hiding call: [kKs] goes to [BillingBridge.decodeString]. */
object fuM {
    /** Debug switch: RemoteFragment logs each time it is shown again while this is on; nothing turns it on. */
    @JvmField
    var logVisibilityChanges: Boolean = false

    @JvmStatic
    fun kKs(nonce: String, key: String): String = BillingBridge.decodeString(nonce, key)
}
