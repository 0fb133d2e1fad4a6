package functions

/** Takes one value (the merged task2 callbacks' accept). */
interface Consumer {
    fun accept(o: Any?)
}
