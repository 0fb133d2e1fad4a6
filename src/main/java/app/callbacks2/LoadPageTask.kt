/*
 * Runs off the main thread to request one page of results over HTTP, reading the whole body when
 * the request succeeds. Every outcome is posted back to the main thread through AppExecutors,
 * where the activity's views may be touched.
 */
package app.callbacks2

import app.buffer.StringCipher
import app.sellero.AppExecutors
import binding.ActivityWebCastImageBinding
import remote.control.tv.firetv.firestick.activity.WebCastImageActivity
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlin.jvm.internal.Ref

/**
 * Fetches one page of image results for the activity's search text; the answer goes to [CastTask] (kind 0),
 * a failed request to [ErrorToastTask].
 */
class LoadPageTask(
    private val activity: WebCastImageActivity,
    private val page: Int
) : Runnable {

    override fun run() {
        // Held in a Ref so that ErrorToastTask can reach the same connection afterwards.
        val connectionHolder = Ref.ObjectRef<HttpURLConnection>()
        try {
            val keyword = (activity.binding as ActivityWebCastImageBinding).searchField.text.toString().trim()
            // The address is built from a prefix, then the trimmed search text encoded as UTF-8,
            // then a second part, with the page number appended last.
            val address = StringCipher.BillingBridge.decodeString("", "") +
                    URLEncoder.encode(keyword, "UTF-8") +
                    StringCipher.BillingBridge.decodeString("", "") + page
            connectionHolder.element = URL(address).openConnection() as HttpURLConnection
            val connection = connectionHolder.element
            // Twenty seconds each for connecting and for reading; a timeout throws and ends up in
            // the catch block.
            connection.connectTimeout = 20 * 1000
            connection.readTimeout = 20 * 1000
            val code = connection.responseCode
            if (code == HttpURLConnection.HTTP_OK) {
                // use closes the reader even when reading fails.
                val body = connection.inputStream.bufferedReader().use { it.readText() }
                AppExecutors.INSTANCE.runOnMainThread(CastTask(body, activity, 0))
            } else {
                AppExecutors.INSTANCE.runOnMainThread(ErrorToastTask(activity, code, connectionHolder))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // On any exception, only the loading dialog is dismissed, on the main thread; no
            // result or error task is posted.
            AppExecutors.INSTANCE.runOnMainThread { activity.loadingDialog?.dismiss() }
        }
    }
}
