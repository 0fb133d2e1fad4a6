package app.task

import java.util.concurrent.Executor

/** A record of work whose follow-up runs on [executor]. */
class HistoryRecord(@JvmField val executor: Executor)
