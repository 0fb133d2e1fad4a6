/*
 * Wraps a thrown error as a failed Outcome, returned untyped.
 */
package results

import basics.Outcome

object Outcomes {
    @JvmStatic
    fun createFailure(exception: Throwable): Any = Outcome.Failure(exception)
}
