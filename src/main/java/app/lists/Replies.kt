package app.lists

/** Answers to host messages: a list holding the result. */
object Replies {
    fun success(value: Any?): List<Any?> = listOf(value)
}
