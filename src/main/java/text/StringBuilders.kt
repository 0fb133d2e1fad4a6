package text

import app.buffer.BillingBridge

/** StringBuilders started from a hidden string, a string, or a few parts. */
object StringBuilders {
    /** A builder that starts with the hidden string of [nonce] and [key]. */
    @JvmStatic
    fun of(nonce: String, key: String): StringBuilder = StringBuilder(BillingBridge.decodeString(nonce, key))

    /** A builder that starts with [start] followed by [next]. */
    @JvmStatic
    fun append(start: String?, next: String?): StringBuilder = StringBuilder().append(start).append(next)

    /** A builder that starts with the three parts, in order. */
    @JvmStatic
    fun concat(first: String?, second: String?, third: String?): StringBuilder =
        StringBuilder().append(first).append(second).append(third)

    /** Appends [value], the closing [quote] and the hidden label of the next field (a toString in progress). */
    @JvmStatic
    fun appendQuoted(builder: StringBuilder, value: String?, quote: Char, nonce: String, key: String) {
        builder.append(value).append(quote).append(BillingBridge.decodeString(nonce, key))
    }

    /** Appends the last [value] and the [end], and gives the whole text. */
    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, value: String?, end: String): String =
        builder.append(value).append(end).toString()
}
