/*
 * Runs one of two jobs, chosen by type. Type 0 parses a JSON image-search response into
 * PlaybackState items and pages them into a WebCastImageActivity's adapter. Any other type
 * downloads a playlist for a MediaItem and posts the outcome to a ResultCallback on the main
 * thread. The activity's sessionState works as the paging cursor that decides whether results
 * append or replace.
 */
package app.callbacks2

import android.view.View
import androidx.emoji2.text.H_2
import app.api.PlaybackState
import app.buffer.StringCipher
import app.sellero.AppExecutors
import app.sellero.MediaItem
import app.sellero.ResultCallback
import app.sellero.ResultRunnable
import app.util2.logEvent
import binding.ActivityWebCastImageBinding
import org.json.JSONObject
import remote.control.tv.firetv.firestick.activity.WebCastImageActivity
import remote.control.tv.firetv.firestick.cast.PlaylistLoader
import java.io.Serializable
import java.util.ArrayList

class CastTask(
    private val data: Serializable,
    private val target: Any,
    private val type: Int
) : Runnable {

    override fun run() {
        // data and target are cast without checks. If type does not match their actual classes,
        // run throws ClassCastException before any work starts.
        when (type) {
            0 -> handleImageSearch(data as String, target as WebCastImageActivity)
            else -> handlePlaylist(data as MediaItem, target as ResultCallback<*, *>)
        }
    }

    private fun handleImageSearch(responseData: String, activity: WebCastImageActivity) {
        try {
            val json = JSONObject(responseData)
            // Each ?. call yields null when the nested object or array is missing. Later, a null
            // here keeps sessionState unchanged.
            val pagination = json.optJSONObject(
                StringCipher.BillingBridge.decodeString("", "")
            )?.optJSONArray(
                StringCipher.BillingBridge.decodeString("", "")
            )

            val tempList = json.optJSONArray(
                StringCipher.BillingBridge.decodeString("", "")
            )
            // The list is built fresh on each call. It holds only this response's items, and the
            // adapter decides whether they append or replace.
            val imageItems = ArrayList<PlaybackState>()

            if (tempList != null) {
                for (i in 0 until tempList.length()) {
                    val item = tempList.optJSONObject(i)
                    val newItem = PlaybackState()
                    // Every parsed item is marked playing and given the same fixed mediaType,
                    // whatever the JSON holds.
                    newItem.playing = true

                    val mediaNode = item.optString(
                        StringCipher.BillingBridge.decodeString("", "")
                    )
                    newItem.title = item.optString(
                        StringCipher.BillingBridge.decodeString("", "")
                    )
                    newItem.url = item.optString(
                        StringCipher.BillingBridge.decodeString("", "")
                    )
                    newItem.id = item.optString(
                        StringCipher.BillingBridge.decodeString("", "")
                    )
                    newItem.mediaType = 3

                    val epData = item.optJSONObject(
                        StringCipher.BillingBridge.decodeString("", "")
                    )
                    newItem.subtitles = epData?.optString(
                        StringCipher.BillingBridge.decodeString("", "")
                    )
                    // optInt gives 0 for a missing key, and the elvis gives 0 when the nested
                    // object itself is absent. Index and volume therefore never end up null.
                    newItem.index = epData?.optInt(
                        StringCipher.BillingBridge.decodeString("", "")
                    ) ?: 0
                    newItem.volume = epData?.optInt(
                        StringCipher.BillingBridge.decodeString("", "")
                    ) ?: 0

                    imageItems.add(newItem)
                }
            }

            // A sessionState above 1 counts as a later page: the raw response joins savedUrls and
            // the items append. Otherwise savedUrls is reset to this one response and the
            // adapter's data is replaced. For example, with sessionState 3, the items append.
            if (activity.sessionState > 1) {
                activity.savedUrls.add(responseData)
                activity.adapter?.addData(imageItems)
            } else {
                activity.savedUrls.clear()
                activity.savedUrls.add(responseData)
                activity.adapter?.setNewData(imageItems)
            }

            // The check runs after the update. An empty adapter shows the search layout instead of
            // the results. A null adapter makes the comparison false, so the results list is
            // shown.
            if (activity.adapter?.data?.isEmpty() == true) {
                (activity.binding as ActivityWebCastImageBinding).searchLayout.visibility = View.VISIBLE
                (activity.binding as ActivityWebCastImageBinding).resultList.visibility = View.GONE
            } else {
                (activity.binding as ActivityWebCastImageBinding).searchLayout.visibility = View.GONE
                (activity.binding as ActivityWebCastImageBinding).resultList.visibility = View.VISIBLE
            }

            val pageInfo = pagination?.optJSONObject(0)
            // The value comes from the first pagination entry and becomes the new sessionState. If
            // the key is missing, optInt yields 0, and the next call then takes the first-page
            // branch.
            val totalPages = if (pageInfo != null) {
                pageInfo.optInt(
                    StringCipher.BillingBridge.decodeString("", "")
                )
            } else {
                activity.sessionState
            }

            activity.sessionState = totalPages
        } catch (e: Exception) {
            // Parse errors are swallowed. The steps below still run, so load-more finishes and the
            // dialog closes even on bad JSON.
            e.printStackTrace()
        }

        activity.adapter?.loadMoreComplete()
        activity.loadingDialog?.dismiss()

        // The event is logged after every call, whether parsing succeeded or failed.
        logEvent(
            StringCipher.BillingBridge.decodeString("", ""),
            StringCipher.BillingBridge.decodeString("", "")
        )
    }

    private fun handlePlaylist(item: MediaItem, callback: ResultCallback<*, *>) {
        try {
            // The download runs on the thread executing this task. Only the delivery of the result
            // moves to the main thread.
            val result = PlaylistLoader.downloadPlaylist(item)
            AppExecutors.INSTANCE.runOnMainThread(ResultRunnable(callback, result, item, 0))
        } catch (e: Exception) {
            e.printStackTrace()
            // On any failure, H_2 is posted to the main thread with the callback and 3 instead of
            // a result.
            AppExecutors.INSTANCE.runOnMainThread(H_2(callback, 3))
        }
    }
}
