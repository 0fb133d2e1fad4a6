package listutil

/** Small list helpers. */
object ListHelper {
    @JvmStatic
    fun <T> toList(item: T): List<T> = listOf(item)
}
