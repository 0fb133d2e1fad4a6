package app.firetv.net

import app.buffer.BillingBridge
import lifecycle.DebugLog
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class UrlFetchTask(url: String, listener: FetchCallback?) {

    /** version name the parsed info must match for [download] to report a result */
    var url: String

    /** callback notified of the fetch result or a network error */
    var listener: FetchCallback?

    /** thread interrupted by [cancel] */
    var thread: Thread? = null

    init {
        this.url = url
        this.listener = listener
    }

    /** interrupts the download thread, if any. */
    fun cancel() {
        thread?.let {
            try {
                it.interrupt()
            } catch (e: Exception) {
                BillingBridge.decodeString("", "") + e.message
                BillingBridge.decodeString("", "")
                BillingBridge.decodeString("", "")
            }
        }
    }

    /**
     * Downloads the text at [url], parses it into [info], and returns true
     * when the parsed version matches the expected one or when the download
     * fails. Failures are reported through the registered [FetchCallback]
     * instead of being rethrown.
     */
    fun download(url: String, info: AppUpdateInfo): Boolean {
        val versionName = this.url
        DebugLog.log(BillingBridge.decodeString("", "") + url)
        DebugLog.log(BillingBridge.decodeString("", "") + info.toString())
        return try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = BillingBridge.decodeString("", "")
            connection.readTimeout = 5000
            connection.connectTimeout = 5000
            connection.connect()

            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                return false
            }

            val input = connection.inputStream
            val reader = BufferedReader(InputStreamReader(input))
            val sb = StringBuilder()
            while (true) {
                val line = reader.readLine() ?: break
                sb.append(line)
            }
            val result = sb.toString()
            DebugLog.log(BillingBridge.decodeString("", "") + result)
            info.parseXml(result)
            input.close()

            if (versionName.isEmpty() || versionName != info.versionName) {
                return false
            }

            listener?.let {
                it.onResult(info.title)
                listener = null
            }
            true
        } catch (e: Exception) {
            DebugLog.log(BillingBridge.decodeString("", "") + e.message)
            listener?.onError(e)
            true
        }
    }

    companion object {
        val logTag = BillingBridge.decodeString("", "")
        val logPrefix = BillingBridge.decodeString("", "")
    }

    /** receives the fetched title or the error that stopped the download */
    interface FetchCallback {
        fun onError(e: Exception)

        fun onResult(title: String)
    }
}
