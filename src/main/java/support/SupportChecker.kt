/*
 * Holds one shared instance whose single worker thread runs submitted checks one at a time, in the
 * order they reach execute; log writes debug lines under the tag SupportChecker.
 */
package support

import android.content.Context
import android.util.Log
import java.util.concurrent.Executors

/** Runs the device feature checks off the main thread. */
class SupportChecker private constructor() {

    private val executor = Executors.newSingleThreadExecutor()

    fun execute(context: Context, task: Runnable) {
        executor.execute(task)
    }

    companion object {
        private val instance = SupportChecker()

        fun getInstance(): SupportChecker = instance

        fun log(context: Context, message: String) {
            Log.d("SupportChecker", message)
        }
    }
}
