package app.errors

import android.util.Log

/** An error answer to a host message: the error's class name, message and stack trace. */
object ErrorWrapper {
    fun wrap(e: Throwable): List<Any?> = listOf(e.javaClass.simpleName, e.toString(), Log.getStackTraceString(e))
}
