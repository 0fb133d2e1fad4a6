package errors

/** Hears an error. */
interface ErrorListener {
    fun onError(error: Throwable?)
}
