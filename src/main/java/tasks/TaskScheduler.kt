package tasks

import java.util.logging.Logger

/** Runs task groups; its logger traces them. */
object TaskScheduler {
    @JvmField
    val logger: Logger = Logger.getLogger(TaskScheduler::class.java.name)
}
