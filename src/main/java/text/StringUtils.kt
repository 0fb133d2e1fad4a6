/*
 * Wraps Kotlin's string helpers for Java callers: replace changes every occurrence, and startsWith
 * and contains take a flag to ignore case.
 */
package text

/** Plain (not regex) replacement in strings. */
object StringUtils {
    @JvmStatic
    fun replace(text: String, oldValue: String, newValue: String): String = text.replace(oldValue, newValue)

    @JvmStatic
    fun startsWith(text: String, prefix: String, ignoreCase: Boolean): Boolean = text.startsWith(prefix, ignoreCase)

    @JvmStatic
    fun contains(text: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean = text.contains(other, ignoreCase)
}
