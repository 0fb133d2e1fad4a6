package app.task2

/** The owner of a database task run by [TaskRunnable]. */
interface TaskHost
