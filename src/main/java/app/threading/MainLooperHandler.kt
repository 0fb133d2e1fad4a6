package app.threading

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.CoroutineContext

/** Runs coroutines on the looper of [handler]; [immediate] runs them in place when already there. */
class MainLooperHandler private constructor(
    private val handler: Handler,
    private val invokeImmediately: Boolean
) : ExceptionHandlerBase() {

    constructor(handler: Handler) : this(handler, false)

    override val immediate: MainLooperHandler by lazy {
        if (invokeImmediately) this else MainLooperHandler(handler, true)
    }

    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }
}
