package app.tasks

/** Where a finished task's result or exception is set. */
interface TaskResultSource {
    fun setResult(result: Any?)
    fun setException(exception: Exception?)
}
