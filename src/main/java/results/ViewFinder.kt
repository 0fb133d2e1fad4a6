package results

import basics.Outcome

object ViewFinder {
    @JvmStatic
    fun createFailure(exception: Throwable): Any = Outcome.Failure(exception)
}
