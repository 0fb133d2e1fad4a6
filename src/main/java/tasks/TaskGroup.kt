package tasks

/** A named queue of tasks. */
class TaskGroup(@JvmField val name: String)
