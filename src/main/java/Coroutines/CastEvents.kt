package Coroutines

import kotlin.coroutines.CoroutineContext

/** A coroutine context element that is told of an exception no one else handled. */
interface CastEvents : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<CastEvents>

    fun uncaughtException(context: CoroutineContext, throwable: Throwable)
}
