package app.errors

import android.util.Log

object ErrorUtils {
    /** A failed channel call's answer: the error's class name, text and stack trace. */
    @JvmStatic
    fun wrapError(e: Throwable): List<Any?> = listOf(e.javaClass.simpleName, e.toString(), Log.getStackTraceString(e))
}
