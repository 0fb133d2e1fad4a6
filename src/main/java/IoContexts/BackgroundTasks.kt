package IoContexts

import java.util.Collections
import kotlin.concurrent.thread

/** Thread and list helpers of the feedback and list code. */
object BackgroundTasks {
    /** Starts [block] on a new thread named [name] (a generated name when null); [defaults] marks the thread options left at their defaults. */
    @JvmStatic
    fun startThread(name: String?, block: () -> Unit, defaults: Int): Thread = thread(name = name, block = block)

    @JvmStatic
    fun <T> listOf(vararg items: T): List<T> = items.toList()

    /** A read-only view of [list]. */
    @JvmStatic
    fun <T> unmodifiableList(list: List<T>): List<T> = Collections.unmodifiableList(list)
}
