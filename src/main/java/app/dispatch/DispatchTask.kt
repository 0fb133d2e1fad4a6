/*
 * Runs one of four small jobs chosen by kind, casting target and argument to the types that job
 * expects. Kind 2 loads a list into the audio fragment's adapter and refreshes its screen. Kind 1
 * runs a Runnable and sends any Exception to the callback's outer handler. Kind 0 passes a
 * Listener to the entry's key. Every other kind loads a list into the file list fragment and shows
 * or hides its empty view.
 */
package app.dispatch

import android.view.View
import app.cast.mediacontrol.MediaFolderFragment
import app.event.Listener
import app.event.Subscriber
import app.task.TaskExecutor
import app.task.TaskExecutor.CallResultHandler
import app.task2.DispatchRunnable
import remote.control.tv.firetv.firestick.fragments.AudioFragment

/**
 * Runnable that performs one of several small tasks, selected by [kind],
 * on [target] with [argument].
 */
class DispatchTask(
    val kind: Int,
    val target: Any,
    val argument: Any
) : Runnable {

    override fun run() {
        when (kind) {
            KIND_AUDIO_SET_ADAPTER -> {
                @Suppress("UNCHECKED_CAST")
                val audioFragment = target as AudioFragment
                val list = argument as ArrayList<Any>
                // If the fragment is not alive, nothing is updated and the list is discarded.
                if (audioFragment.isAlive()) {
                    // Items are set before the adapter is attached. If adapter is null, setItems
                    // is skipped and the list gets a null adapter.
                    audioFragment.adapter?.setItems(list)
                    audioFragment.binding.recyclerList.adapter = audioFragment.adapter
                    // post queues the runnable on the view's message queue, so it runs after this
                    // method returns.
                    audioFragment.binding.recyclerList.post(
                        DispatchRunnable(audioFragment, 8)
                    )
                    audioFragment.updateEmptyState()
                    audioFragment.dismissLoadingDelayed()
                }
            }

            KIND_DISPATCH_ASYNC -> {
                val tasks = target as Runnable
                @Suppress("UNCHECKED_CAST")
                val callback = argument as TaskExecutor.TaskCallback
                try {
                    // The callback must be a CallResultHandler, because the cast happens inside
                    // the catch.
                    tasks.run()
                } catch (e: Exception) {
                    (callback as CallResultHandler).outer.handleError(e)
                }
            }

            KIND_SUBSCRIBE -> {
                val entry = target as Map.Entry<*, *>
                // Only the entry's key is used; its value is ignored.
                val listener = argument as Listener
                (entry.key as Subscriber).handle(listener)
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val fileFragment = target as MediaFolderFragment.FileListFragment
                val list = argument as ArrayList<Any>
                if (fileFragment.isAlive()) {
                    fileFragment.fileAdapter?.setItems(list)
                    fileFragment.binding.itemList.adapter = fileFragment.fileAdapter
                    val emptyView = fileFragment.binding.controllerHolder.root
                    // For example, an adapter with zero items, or a null adapter, makes the empty
                    // view VISIBLE, while one or more items make it GONE.
                    if (emptyView != null) {
                        emptyView.visibility =
                            if (fileFragment.fileAdapter?.items?.isNotEmpty() == true) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Any kind value not listed here falls through to the file list branch.
         */
        private const val KIND_AUDIO_SET_ADAPTER = 2
        private const val KIND_DISPATCH_ASYNC = 1
        private const val KIND_SUBSCRIBE  = 0
    }
}
