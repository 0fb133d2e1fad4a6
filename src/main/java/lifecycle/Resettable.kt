package lifecycle

/** Something that can be reset. */
interface Resettable {
    fun onReset()
}
