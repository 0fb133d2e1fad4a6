package Cve

import app.buffer.BillingBridge

/** Another name of the string-hiding call: [kKs] goes to [BillingBridge.decodeString]. */
object fuM {
    @JvmStatic
    fun kKs(nonce: String, key: String): String = BillingBridge.decodeString(nonce, key)
}
