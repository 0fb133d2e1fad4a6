package app.buffer

/** Another name of the string-hiding call: each form goes to [BillingBridge.decodeString]. */
object StringCipher {
    @JvmField
    val BillingBridge = app.buffer.BillingBridge.Companion

    @JvmStatic
    fun decode(nonce: String, key: String): String = BillingBridge.decodeString(nonce, key)

    @JvmStatic
    fun decodeString(nonce: String, key: String): String = BillingBridge.decodeString(nonce, key)

    @JvmStatic
    fun decrypt(nonce: String, key: String): String = BillingBridge.decodeString(nonce, key)
}
