package app.callbacks

import app.sync.SyncGuard

/** Schedules again, under [executor]'s guard, the work of the contexts that [store] still holds. */
class ActionSource(val executor: SyncGuard, val store: Store, val scheduler: Scheduler) {
    interface Store {
        fun loadContexts(): Iterable<Any?>
    }

    interface Scheduler {
        fun schedule(context: Any?, attempt: Int)
    }
}
