/*
 * One shared instance whose addSuppressed adds exception to the suppressed exceptions of cause.
 */
package platform

/** What the running platform offers. */
class PlatformFeatures {
    fun addSuppressed(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }

    companion object {
        @JvmField
        val current = PlatformFeatures()
    }
}
