package app.session

/** Hears how a session (consent, then ads) ended. */
interface SessionListener {
    fun onSuccess()

    fun onFailure(status: Int)

    fun onError(message: String?)

    fun onDone()
}
