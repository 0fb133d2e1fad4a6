package app.task2

/** Where a database task run by [TaskRunnable] hands its result. */
interface TaskTarget
