package app.provider

/** Gives the value that CallbackTask kind 0 adds to its session once the session holds items. */
fun interface ProviderRequest {
    fun get(): Any?
}
