@file:JvmName("ChannelErrors")

package errors

import android.util.Log

/** The error reply of a message channel: the exception's class name, its message and its stack trace. */
fun wrapError(exception: Throwable): List<Any?> =
    listOf(exception.javaClass.simpleName, exception.toString(), Log.getStackTraceString(exception))
