package app.task

/** Runs tasks; a failed task's error goes to [handleError]. */
open class TaskExecutor {
    open fun handleError(e: Exception) {
    }

    /** Told of a task's outcome. */
    interface TaskCallback

    /** The callback that hands a task's error to its [outer] executor. */
    class CallResultHandler(@JvmField val outer: TaskExecutor) : TaskCallback
}
