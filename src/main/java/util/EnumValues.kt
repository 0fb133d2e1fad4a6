package util

/** The values of an int-coded enum: 1 to [count]. */
object EnumValues {
    @JvmStatic
    fun range(count: Int): IntArray = IntArray(count) { it + 1 }
}
