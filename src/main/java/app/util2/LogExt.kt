/*
 * Writes debug and error messages to logcat under one shared tag.
 */
package app.util2

import android.util.Log

private const val LOG_TAG = "FireTV"

fun logD(message: String) {
    Log.d(LOG_TAG, message)
}

fun logE(message: String) {
    Log.e(LOG_TAG, message)
}
