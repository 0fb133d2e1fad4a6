package locale

import Coroutines.ForwardingSource
import android.os.OutcomeReceiver
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Resumes the waiting call [source] with the platform's result or error. */
class Wrapper<R>(private val source: ForwardingSource) : OutcomeReceiver<R, Exception> {
    @Suppress("UNCHECKED_CAST")
    override fun onResult(result: R) {
        (source as kotlin.coroutines.Continuation<Any?>).resume(result)
    }

    override fun onError(error: Exception) {
        source.resumeWithException(error)
    }
}
