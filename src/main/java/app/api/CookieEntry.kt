/*
 * Holds one cookie's name, value and expiry as a value object, with equality and hash covering all
 * three fields.
 */
package app.api

import app.buffer.StringCipher

class CookieEntry(name: String?, value: String, expired: Long) {
    /**
     * The no-arg form gives a null name, an empty value and expiry 0.
     */
    constructor() : this(null, "", 0L)

    @JvmField var cookieName: String? = name
    @JvmField var cookieValue: String = value
    @JvmField val expiry: Long = expired

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is CookieEntry) {
            return false
        }

        // Kotlin's != on the nullable name is null-safe: two null names compare equal.
        return if (cookieName != o.cookieName) {
            false
        } else if (cookieValue != o.cookieValue) {
            false
        } else expiry == o.expiry
    }

    override fun hashCode(): Int {
        var result = cookieName?.hashCode() ?: 0
        result = 31 * result + cookieValue.hashCode()
        // Folds the 64-bit expiry into 32 bits by xoring its high half into the low half; for
        // example, expiry 1L shl 32 contributes 1.
        result = 31 * result + (expiry xor (expiry ushr 32)).toInt()
        return result
    }

    override fun toString(): String {
        return StringCipher.decrypt("", "") + cookieName + StringCipher.decrypt("", "") + cookieValue +
            StringCipher.decrypt("", "") + expiry + ")"
    }
}
