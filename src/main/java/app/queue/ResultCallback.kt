package app.queue

/** Takes the answer to one message. */
fun interface ResultCallback {
    fun onResult(result: Any?)
}
