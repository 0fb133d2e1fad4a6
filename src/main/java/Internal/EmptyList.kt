package Internal

/** The shared empty list. */
val EmptyList: List<Nothing> = emptyList()
