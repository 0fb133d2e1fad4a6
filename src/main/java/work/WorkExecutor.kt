package work

import java.util.concurrent.Executor

/** Runs queued work on its [executor]. */
class WorkExecutor(@JvmField val executor: Executor)
