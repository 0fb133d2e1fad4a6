package app.task

import android.os.StrictMode

/** Runs tasks on threads set up by a [ThreadConfig]. */
object TaskRunner {
    /** The priority and, if any, the strict-mode policy a task's thread gets. */
    class ThreadConfig(@JvmField val priority: Int, @JvmField val policy: StrictMode.ThreadPolicy?)
}
