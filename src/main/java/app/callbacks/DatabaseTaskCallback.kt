/*
 * Adapts the event database, background task and host message callbacks. `source` is cast to a
 * different type in each method, and `kind` only selects the task in execute.
 */
package app.callbacks

import android.database.Cursor
import ads.callbacks.LogDatabase as EventDatabase
import app.analytics.Source
import app.analytics.Tracker
import app.bridge.PageTracker
import app.buffer.BillingBridge
import app.drops.DroppedEvent
import app.errors.ErrorWrapper
import app.lists.Replies
import app.queue.HostMessageHandler
import app.queue.ResultCallback
import app.sync.SyncGuard

class DatabaseTaskCallback(val source: Any?, val kind: Int) :
    SyncGuard.CriticalSection<Any?>, EventDatabase.Listener<Cursor?, Any?>, HostMessageHandler.Callback {
    /**
     * Marks each cursor row as dropped with reason MAX_RETRIES_REACHED, taking column 0 as the
     * event id and column 1 as the text; the cursor must be non-null.
     */
    override fun apply(o: Cursor?): Any? {
        val eventDatabase = source as EventDatabase
        val cursor: Cursor = o!!
        while (cursor.moveToNext()) {
            val int = 0
            eventDatabase.recordDropped(
                cursor.getInt(int),
                DroppedEvent.Reason.MAX_RETRIES_REACHED,
                cursor.getString(1)
            )
        }
        return null
    }

    override fun execute(): Any? {
        // Kind 0 runs the Tracker; any other value fetches from the Source.
        return when (kind) {
            0 -> (source as Tracker).perform()
            else -> (source as Source).fetch()
        }
    }

    override fun onQueryResult(o: Any?, reply: ResultCallback) {
        val tracker = source as PageTracker
        BillingBridge.decodeString("", "")
        // The message carries the property name and its value
        val listOf = o as List<Any?>
        val s = listOf[0] as String
        val s1 = listOf[1] as String
        // A failure in putProperty is wrapped and sent as the reply instead of being thrown, so
        // the caller receives an error result.
        val result = try {
            tracker.putProperty(s, s1)
            Replies.success(null)
        } catch (e: Throwable) {
            ErrorWrapper.wrap(e)
        }
        reply.onResult(result)
    }
}
