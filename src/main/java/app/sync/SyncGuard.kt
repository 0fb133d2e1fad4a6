package app.sync

/** Runs work on the event store as one guarded step. */
interface SyncGuard {
    /** A step run under the guard; its result is handed back. */
    interface CriticalSection<T> {
        fun execute(): T
    }

    fun <T> execute(section: CriticalSection<T>): T
}
