/*
 * Coroutine exception handler that, only on Android API 26 and 27, forwards uncaught coroutine
 * exceptions to the platform's uncaught-exception pre-handler, which it finds by reflection. The
 * lookup result is cached in preHandler after the first attempt, and on other API levels
 * exceptions are not forwarded here.
 */
package app.threading

import Coroutines.CastEvents
import android.os.Build
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import java.lang.reflect.Method
import java.lang.reflect.Modifier

class PreHandlerUncaughtHandler : AbstractCoroutineContextElement(CastEvents.Key), CastEvents {

    /**
     * Holding this object means no lookup has happened yet. Afterwards it holds the Method found
     * or null, so a failed lookup isn't retried, and volatile lets other threads see that cached
     * result.
     */
    @Volatile
    private var preHandler: Any? = this

    override fun uncaughtException(context: CoroutineContext, throwable: Throwable) {
        val sdk = Build.VERSION.SDK_INT
        if (sdk in 26 until 28) {
            val handlerObj = preHandler
            val currentHandler = if (handlerObj !== this) {
                handlerObj as Method?
            } else {
                try {
                    val method = Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
                    // Only a public static getter is accepted, because it is invoked below with a
                    // null receiver.
                    if (Modifier.isPublic(method.modifiers) && Modifier.isStatic(method.modifiers)) {
                        method
                    } else null
                } catch (e: Throwable) {
                    null
                }.also { preHandler = it }
            }

            // A null method, or a result that isn't an UncaughtExceptionHandler, leaves the
            // exception unforwarded.
            val handler = currentHandler?.invoke(null) as? Thread.UncaughtExceptionHandler
            handler?.uncaughtException(Thread.currentThread(), throwable)
        }
    }
}
