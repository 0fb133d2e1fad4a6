package app.tasks

/** A task that finishes later, with a result or an exception. */
interface PendingTask {
    fun isSuccessful(): Boolean
    fun getResult(): Any?
    fun getException(): Exception?
}
