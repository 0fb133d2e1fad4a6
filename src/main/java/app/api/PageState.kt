package app.api

import app.buffer.StringCipher

/**
 * Stores a mutable record of a page's title, URL and referrer, with equality and hash computed
 * over those fields plus timestamp.
 */
class PageState {
    var title: String? = null
    var url: String = ""
    /**
     * Fixed at 0 with no setter, so it is equal for every instance and never separates two states
     * in equals.
     */
    val timestamp: Long = 0
    var referrer: String? = null

    constructor()

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is PageState) {
            return false
        }

        return if (title != o.title) {
            false
        } else if (url != o.url) {
            false
        } else if (timestamp != o.timestamp) {
            false
        } else referrer == o.referrer
    }

    /**
     * Combines the four fields with the usual multiply-by-31 scheme; null title or referrer
     * contributes 0.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + url.hashCode()
        result = 31 * result + (timestamp xor (timestamp ushr 32)).toInt()
        result = 31 * result + (referrer?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return StringCipher.decrypt("", "") + title + StringCipher.decrypt("", "") + url +
            StringCipher.decrypt("", "") + timestamp + StringCipher.decrypt("", "") + referrer + ")"
    }
}
