package JsMessages

/**
 * Until app.task2.TaskRunnable (whose kind 1 is this same task) can be built, this stands in for it:
 * the task of a log line with its trace id and category, which kind 1 leaves to the log pool.
 */
class TaskRunnable(val arg1: Any?, val arg2: Any?, val arg3: Any?, val kind: Int) : Runnable {
    override fun run() {
    }
}
