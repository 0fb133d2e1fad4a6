package consent2

/** Hears a consent settings run: it started, and it finished with or without success. */
interface GdprCallback {
    fun onStart()

    fun onFinished(success: Boolean)
}
