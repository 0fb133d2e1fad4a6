package contract

import android.content.Intent
import androidx.activity.ComponentActivity

abstract class ResultContract<I, O> {
    abstract fun createIntent(
        context: ComponentActivity,
        input: I
    ): Intent

    /**
     * Returns a result that is available without launching an Activity, or null.
     * This default always returns null.
     */
    open fun getSynchronousResult(
        context: ComponentActivity,
        input: I
    ): ValueHolder<O>? {
        return null
    }

    abstract fun parseResult(
        intent: Intent?,
        resultCode: Int
    ): O

    /**
     * Wrapper class for holding a returned value.
     */
    class ValueHolder<T>(
        /**
         * The value returned by this holder.
         */
        val value: T
    )
}
