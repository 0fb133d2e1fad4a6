package app.tasks

/** Runs once a [PendingTask] is over. */
interface TaskContinuation {
    fun then(task: PendingTask): Any?
}
