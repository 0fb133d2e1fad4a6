/*
 * Runnable whose integer type picks one of four jobs, with its two untyped arguments cast per
 * branch. Type 1 runs a Callable and sends its result or exception to a PendingResult handler.
 * Type 0 applies a ThreadConfig to the current thread and then runs a runnable. Type 2 retitles
 * media items from a web view and queues them. Any other type resizes and shows a view for a cast
 * fragment.
 */
package app.task

import android.os.Process
import android.os.StrictMode
import android.view.View
import app.api.BrowserWebViewClient
import app.api.ItemQueue
import app.sellero.MediaInfo2
import app.cast.mediacontrol.MediaCastFragment
import app.task.TaskRunner.ThreadConfig
import java.util.Vector
import java.util.concurrent.Callable

/**
 * Generic task runner
 */
class TaskRunnable(
    val type: Int,
    val first: Any?,
    val second: Any?
) : Runnable {
    override fun run() {
        when (this.type) {
            1 -> {
                val callable = this.first as Callable<*>
                val operation = this.second as PendingResult.CallResultHandler
                try {
                    val result = callable.call()
                    (operation as PendingResult.DefaultHandler).outer.deliverResult(result)
                } catch (ex: Exception) {
                    (operation as PendingResult.DefaultHandler).outer.deliverError(ex)
                }
            }

            0 -> {
                val config: ThreadConfig = this.first as ThreadConfig
                val r: Runnable = this.second as Runnable
                // Priority and policy apply to the thread running this task and stay after r
                // returns. A null policy keeps the current one.
                Process.setThreadPriority(config.priority)
                val policy = config.policy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                r.run()
            }

            2 -> {
                val browserClient = this.first as BrowserWebViewClient
                val list = this.second as Vector<MediaInfo2>
                val inx = BrowserWebViewClient.DEFAULT_VALUE
                for (mediaInfo2 in list) {
                    // Each item's title is replaced by the web view's current title before the
                    // whole vector joins the shared ItemQueue.
                    mediaInfo2.title = browserClient.webView.title
                }
                ItemQueue.getInstance().addAll(list)
            }

            else -> {
                val fragment: MediaCastFragment = this.first as MediaCastFragment
                val view: View = this.second as View
                val flag: Int = MediaCastFragment.DEFAULT_FLAG
                if (fragment.hasControls()) {
                    val param = view.layoutParams
                    if (param != null) {
                        // The height comes from selectedIndex, and requestLayout applies it.
                        // Without controls, the view is left as it was.
                        param.height = (fragment.selectedIndex)
                    }
                    view.requestLayout()
                    view.setVisibility(View.VISIBLE)
                }
            }
        }
    }
}
