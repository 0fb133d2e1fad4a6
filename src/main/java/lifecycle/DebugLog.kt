package lifecycle

import android.util.Log

/** Debug logging. */
object DebugLog {
    private const val TAG = "DebugLog"

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }
}
