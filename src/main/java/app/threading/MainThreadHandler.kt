/*
 * Builds an asynchronous Handler on the main Looper while the object initializes and wraps it as a
 * main-thread coroutine dispatcher. Any failure while creating the handler or the wrapper is
 * caught and turned into a failure outcome, so the initializer doesn't throw. createHandler picks
 * how to create the handler by API level and uses reflection to reach the async variant where it
 * exists.
 */
package app.threading

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import basics.Outcome
import results.Outcomes

object MainThreadHandler {
    @Volatile
    private var choreographer: Choreographer? = null

    init {
        val result = try {
            MainLooperHandler(createHandler(Looper.getMainLooper()))
        } catch (e: Throwable) {
            Outcomes.createFailure(e)
        }

        val handlerBase: ExceptionHandlerBase?
        if (result is Outcome.Failure) {
            handlerBase = null
        } else {
            handlerBase = result as ExceptionHandlerBase
        }
    }

    /**
     * On API 28 and up it calls Handler.createAsync reflectively. Below that it uses the
     * constructor whose boolean true asks for async messages, which sync barriers don't hold back,
     * and falls back to an ordinary synchronous Handler when that constructor is missing.
     * Reflection errors other than a missing constructor reach the caller.
     */
    fun createHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= 28) {
            val handler = Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            ).invoke(null, looper) as Handler
            return handler
        } else {
            val constructor = try {
                Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
            } catch (e: NoSuchMethodException) {
                return Handler(looper)
            }

            val handler = constructor.newInstance(looper, null, true) as Handler
            return handler
        }
    }

}
