package executor

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/** The pool that log lines are written on: one thread, kept while it has work. */
object ExecutorHolder {
    @JvmField
    val pool: ThreadPoolExecutor = ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, LinkedBlockingQueue())
}
