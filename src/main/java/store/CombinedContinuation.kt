package store

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import config.RemoteConfig

/** Once the fetched and the activated settings are read: activates the fetched ones when they differ; the result says whether it did. */
class CombinedContinuation(
    private val config: RemoteConfig,
    private val fetched: Task<Any?>,
    private val activated: Task<Any?>,
    private val kind: Int
) : Continuation<List<Task<*>>, Task<Any?>> {

    override fun then(task: Task<List<Task<*>>>): Task<Any?> {
        if (!fetched.isSuccessful || fetched.result == null) return Tasks.forResult(false)
        if (activated.isSuccessful && activated.result == fetched.result) return Tasks.forResult(false)
        @Suppress("UNCHECKED_CAST")
        config.activatedCache.values = fetched.result as Map<String, String>
        return Tasks.forResult(true)
    }
}
