// Stand-in for the crash reporting service (a remote service, not to be had here): exceptions are logged locally only.
package telemetry

import android.util.Log

class CrashReporter private constructor() {

    fun recordException(throwable: Throwable) {
        Log.w("CrashReporter", throwable)
    }

    companion object {
        private val instance = CrashReporter()

        @JvmStatic
        fun getInstance(): CrashReporter = instance
    }

    /** The user id that reports would carry; kept locally here. */
    var userId: String? = null

    /** The key that reports would carry; kept locally here. */
    private var key: String? = null

    fun setKey(key: String) {
        this.key = key
    }
}
