/*
 * Wraps Kotlin's text helpers for Java callers; contains, matches and isMatch all run the same
 * case-sensitive substring test.
 */
package text

/** Substring tests and splitting on plain (not regex) delimiters. */
object StringMatcher {
    @JvmStatic
    fun contains(text: CharSequence, other: CharSequence): Boolean = text.contains(other)

    /**
     * Splits on any of the delimiters and keeps empty parts, so "a,,b" split on "," gives a, an
     * empty string and b.
     */
    @JvmStatic
    fun split(text: CharSequence, delimiters: Array<String>): List<String> = text.split(*delimiters)

    @JvmStatic
    fun matches(text: CharSequence, other: CharSequence): Boolean = text.contains(other)

    @JvmStatic
    fun isMatch(text: CharSequence, other: CharSequence): Boolean = text.contains(other)
}
