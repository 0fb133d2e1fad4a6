package config

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Executor

/** A remote settings store: its fetched and its activated settings, each read as a task, and the executor its work runs on. */
class RemoteConfig(val fetchedCache: Cache, val activatedCache: Cache, val executor: Executor) {

    /** Settings held by the store. */
    class Cache(@Volatile var values: Map<String, String>? = null) {
        fun get(): Task<Any?> = Tasks.forResult(values)
    }
}
