package executors

import app.task.PendingResult

/** The app's runnable of executor tasks, chosen by [kind], on [first] with [second]. */
class ExecutorTask(val kind: Int, val first: Any?, val second: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // runs a task, then completes its pending result (or fails it with the task's error)
            4 -> {
                val task = first as Runnable
                val handler = second as PendingResult.CallResultHandler
                try {
                    task.run()
                    handler.outer.deliverResult(null)
                } catch (e: Exception) {
                    handler.outer.deliverError(e)
                }
            }
        }
    }
}
