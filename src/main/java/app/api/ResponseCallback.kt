package app.api

/**
 * Receives the result of a URL fetch.
 */
interface ResponseCallback {
    fun onSuccess(body: String?)
    fun onError()
}
