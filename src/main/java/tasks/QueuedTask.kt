package tasks

/** A named task waiting in a [TaskGroup]. */
class QueuedTask(@JvmField val name: String)
