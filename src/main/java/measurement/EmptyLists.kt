package measurement

/** A shared empty list. */
object EmptyLists {
    @JvmField
    val EMPTY: List<Any?> = emptyList()
}
