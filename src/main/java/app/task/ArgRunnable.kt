/*
 * Runnable whose integer type picks the branch, with its three untyped arguments cast to whatever
 * that branch needs. Type 1 runs a blocking HTTP GET on the calling thread and posts success or
 * failure to the main thread through AppExecutors. Type 0 hands a runnable to a HistoryRecord's
 * executor. Any other type puts an item in front of a media fragment's pager list.
 */
package app.task

import android.util.Log
import androidx.appcompat.widget.CallbackTask
import app.api.ResponseCallback
import app.api.UrlFetcher
import app.buffer.BillingBridge
import app.tasks.MessageTask
import app.sellero.AppExecutors
import app.sellero.PlaylistData
import okhttp3.internal.connection.RealCall
import executors.ExecutorTask
import okhttp3.OkHttpClient
import okhttp3.Headers
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import app.cast.mediacontrol.MediaFolderFragment

/**
 * Generic Runnable that stores 3 arguments (first, second, third) and a type
 * to decide what logic to execute in run().
 */
class ArgRunnable(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    type: Int
) : Runnable {
    val type: Int

    init {
        this.type = type
    }

    public override fun run() {
        when (this.type) {
            1 -> {
                val audioId = first as String
                val callback = second as Map<String?, String?>?
                val listener = third as ResponseCallback
                val client: OkHttpClient = UrlFetcher.sharedQueue
                BillingBridge.decodeString("", "")
                val builder = Headers.Builder()
                // A null key or value in the header map throws from run before any request is made
                // or callback is posted.
                if (callback != null && !callback.isEmpty()) {
                    for (entry in callback.entries) {
                        builder.add(entry.key!!, entry.value!!)
                    }
                }
                try {
                    val requestBuilder = Request.Builder()
                    requestBuilder.url(audioId)
                    requestBuilder.headers(builder.build())
                    requestBuilder.method("GET", null)
                    val request: Request = requestBuilder.build()
                    // execute blocks until the response arrives, so this branch cannot run on the
                    // Android main thread.
                    val queue: RealCall = RealCall(client, request, false)
                    val response: Response = queue.execute()
                    Log.i(BillingBridge.decodeString("", ""), BillingBridge.decodeString("", "") + response.code)
                    // Only a 2xx response posts the body. Any exception or other status falls
                    // through to the failure task below.
                    if (response.isSuccessful) {
                        val responseBody: ResponseBody? = response.body
                        try {
                            val body = responseBody?.string()
                            AppExecutors.INSTANCE.runOnMainThread(MessageTask(2, listener, body))
                            // Returning here stops the failure callback from also firing after the
                            // body was delivered.
                            return
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                AppExecutors.INSTANCE.runOnMainThread(CallbackTask(listener, 4))
            }

            0 -> {
                val infoUpdate = this.first as HistoryRecord
                val minuteRunnable = this.second as Runnable
                val forStart = this.third as PendingResult.CallResultHandler
                // The runnable and handler are wrapped in an ExecutorTask of type 4 and run on the
                // record's executor, not on this thread.
                infoUpdate.executor.execute(ExecutorTask(4, minuteRunnable, forStart))
            }

            else -> {
                val fragment: MediaFolderFragment = this.first as MediaFolderFragment
                val item: PlaylistData? = this.second as PlaylistData?
                val items: ArrayList<PlaylistData> = this.third as ArrayList<PlaylistData>
                val ortDocumentFragment: Int = MediaFolderFragment.DEFAULT_POSITION
                val pagerAdapter = fragment.pagerAdapter
                // With no adapter, nothing is updated. Otherwise item C with items [A, B] becomes
                // [C, A, B], and a null item throws.
                if (pagerAdapter != null) {
                    val newItems = ArrayList<PlaylistData>()
                    newItems.add(item as PlaylistData)
                    newItems.addAll(items)
                    pagerAdapter.updateItems(newItems)
                }
            }
        }
    }
}
