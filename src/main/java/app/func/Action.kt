package app.func

/** A piece of work with no argument and no result. */
fun interface Action {
    fun invoke()
}
