/*
 * Runs one of four small jobs chosen by kind, casting target and argument to the types that job
 * expects, so a mismatched pair throws ClassCastException. Kind 2 passes a MediaItem to the
 * filter's listener. Kind 0 files a ProviderRequest under the session's lock. Kind 1 makes a
 * blocking forced send at HIGHEST priority and then releases a waiting thread through a
 * CountDownLatch. Every other kind copies a view's measured height into a fragment's
 * selectedIndex.
 */
package app.dispatch

import android.database.SQLException
import android.view.View
import app.api.ResultFilter
import app.cast.mediacontrol.MediaCastFragment
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.ForcedSender
import app.sellero.MediaItem
import app.media.MediaBuilder
import app.provider.ProviderRequest
import java.util.concurrent.CountDownLatch

/**
 * Runnable that performs one of several small tasks, selected by [kind],
 * on [target] with [argument].
 */
class CallbackTask(
    val kind: Int,
    val target: Any,
    val argument: Any
) : Runnable {

    override fun run() {
        when (kind) {
            KIND_RESULT_DISPATCH -> {
                val filter = target as ResultFilter
                val item = argument as MediaItem
                val l = filter.listener
                // With no listener set, the item is dropped.
                if (l != null) {
                    l.onResult(item)
                }
            }

            KIND_FLUSH_PENDING_QUEUE -> {
                val session = target as LoggedItems
                val pending = argument as ProviderRequest
                // Locking on the session makes the null check and the add one step for any other
                // code that synchronizes on the same object.
                synchronized(session) {
                    val queue = session.loggedItems
                    // While loggedItems is null, the whole request is held in pendingRequests;
                    // once it exists, the value from get() is added instead.
                    if (queue == null) {
                        session.pendingRequests.add(pending)
                    } else {
                        queue.add(pending.get())
                    }
                }
            }

            KIND_FLUSH_PENDING_REQUESTS -> {
                val session = target as MediaBuilder
                val pending = argument as CountDownLatch
                try {
                    val transport = session.transport
                    val priority = Priority.HIGHEST
                    // The transport's own forced send (its implementation class is not public)
                    ForcedSender.sendBlocking(transport, priority)
                } catch (e: SQLException) {
                    // ignore
                }
                // The countdown runs after the send succeeds or throws SQLException, so a thread
                // waiting on the latch is released in both cases.
                pending.countDown()
            }

            else -> {
                // This branch takes every kind other than 0, 1 and 2, including negative values.
                val controller = target as MediaCastFragment
                val invalidateView = argument as View
                controller.selectedIndex = invalidateView.measuredHeight
            }
        }
    }

    companion object {
        private const val KIND_RESULT_DISPATCH        = 2
        private const val KIND_FLUSH_PENDING_QUEUE    = 0
        private const val KIND_FLUSH_PENDING_REQUESTS = 1
    }
}
