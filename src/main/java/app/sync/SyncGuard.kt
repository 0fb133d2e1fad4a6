package app.sync

/** Runs a piece of work while holding its guard. */
interface SyncGuard {
    /** The work that runs under the guard. */
    interface CriticalSection<T> {
        fun execute(): T
    }

    fun <T> execute(section: CriticalSection<T>): T
}
