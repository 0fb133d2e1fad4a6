/*
 * Static helpers that write debug lines under one tag, close cursors and streams while only
 * printing a failing close, and read screen metrics.
 */
package lifecycle

import android.util.Log

/** Debug logging. */
object DebugLog {
    private const val TAG = "DebugLog"

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun logCommon(message: String?) {
        // toString turns a null message into the text "null", so Log.d always receives a string.
        Log.d(TAG, message.toString())
    }

    @JvmStatic
    fun closeCursor(cursor: android.database.Cursor?) {
        try {
            cursor?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun getScreenWidth(context: android.content.Context): Float = context.resources.displayMetrics.widthPixels.toFloat()

    @JvmStatic
    fun getScreenHeight(context: android.content.Context): Float = context.resources.displayMetrics.heightPixels.toFloat()

    /** The screen's width in pixels. */
    @JvmStatic
    fun screenSize(context: android.content.Context): Int = context.resources.displayMetrics.widthPixels

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.625 gives 26.25
     * + 0.5 = 26.75, so 26 px.
     */
    @JvmStatic
    fun dp2px(context: android.content.Context, dp: Float): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun closeQuietly(closeable: java.io.Closeable?) {
        try {
            closeable?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
