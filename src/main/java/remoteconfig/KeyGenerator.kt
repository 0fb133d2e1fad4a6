package remoteconfig

import app.buffer.BillingBridge

/** Another name of the string-hiding call: [getString] goes to [BillingBridge.decodeString]. */
object KeyGenerator {
    @JvmStatic
    fun getString(nonce: String, key: String): String = BillingBridge.decodeString(nonce, key)
}
