/*
 * Implements many unrelated callbacks in one class. The constructor's target is cast to whatever
 * type each callback method needs, and kind picks the branch in the two methods that have more
 * than one behaviour. The callbacks cover a gzip JSON report upload over HttpURLConnection, the
 * outcome of a TV device connection, an auth header on a request, a web video chosen for casting,
 * follow-up steps after a crash report or config task, a newly available native component, and
 * list clicks. The rest of the file declares the small interfaces and value types those callbacks
 * read. A caller must pair each target with the method whose cast fits it, or that method throws
 * ClassCastException.
 */
package app.callback

import ui.BindingAdapter
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.sellero.CastMediaController
import app.sellero.MediaInfo2
import app.sellero.PlaylistManager
import com.connectsdk.device.ConnectableDevice
import connect.ConnectionWatcher
import lifecycle.DebugLog
import app.provider.ProviderRequest
import status.ConnectStatus
import app.util.ChainSolver
import ads.callbacks.Analytics as EventTracker
import app.util2.IpAddressUtils
import app.util2.HttpHelper
import app.integrity.SignatureVerifier as SignatureGuard
import org.json.JSONArray
import org.json.JSONException
import app.firetv.net.ApiClient
import app.firetv.net.DeviceInfoStore
import app.firetv.net.BooleanCallback as PairingResponseHandler
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.callbacks2.CastActivity
import remote.control.tv.firetv.firestick.activity.BrowserActivity
import remote.control.tv.firetv.firestick.activity.ControlActivity
import remote.control.tv.firetv.firestick.base.BaseApp
import remote.control.tv.firetv.firestick.cast.MediaInfo2 as MediaFile
import remote.control.tv.firetv.firestick.fragments.AudioFragment
import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager
import app.remote.ActionDispatcher as ActionCallback
import app.buffer.BillingBridge
import app.tasks.TaskContinuation
import app.tasks.PendingTask as TaskResult
import app.integrity.SignatureVerifier as CertificateGuard
import app.api.ResultFilter
import app.api.PageRecord as LinkItem
import app.api.WebVideoSheet
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.net.UnknownHostException
import java.nio.charset.Charset
import java.util.Arrays
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Only then reads kind (4 or anything else) and only onItemClick reads it (10 or anything else),
 * so one instance serves one target and, at most, one branch of each of those two methods.
 */
class CallbackAdapter(val target: Any?, val kind: Int) : ProviderCallbacks.ProviderCallback, TaskContinuation,
    SuccessStep, Dispatcher.Listener, ConnectionWatcher.ResultListener, WebVideoSheet.OnSelectListener,
    BindingAdapter.ItemClickListener<app.view.RootViewProvider, Any>, ResultCallback {

    @Throws(IOException::class)
    fun sendRequest(input: Any?): Any {
        val backend = target as ReportBackend
        val request = input as ReportBackend.Request
        val url = request.url
        val tag = TransportLog.tag("CctTransportBackend")
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", url))
        }
        // Opened outside the try, so a failure here is not mapped to 500 or 400 but thrown to the
        // caller.
        val connection = request.url.openConnection() as HttpURLConnection
        connection.connectTimeout = 30000
        connection.readTimeout = backend.readTimeout
        connection.doOutput = true
        // Redirects are not followed, so the Location header can be handed back at the end of the
        // method.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.9"))
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        // The server may compress its reply, which is why the body reader checks Content-Encoding
        // before decoding.
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = request.apiKey
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            // Closing the gzip stream first writes the gzip trailer, so the whole body is sent
            // before responseCode is read below.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    backend.encoder.encode(request.body, BufferedWriter(OutputStreamWriter(stream)))
                }
            }
        } catch (e: IOException) {
            // A refused connection or a failed DNS lookup gives Response(500, null, 0). Any other
            // I/O error while writing is treated like a bad body and gives 400.
            if (e is ConnectException || e is UnknownHostException) {
                TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                return ReportBackend.Response(500, null, 0L)
            }
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return ReportBackend.Response(400, null, 0L)
        } catch (e: EncodingFailure) {
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return ReportBackend.Response(400, null, 0L)
        }
        // Reading the code waits for the server, for up to the backend's readTimeout in
        // milliseconds.
        val responseCode = connection.responseCode
        val statusTag = TransportLog.tag("CctTransportBackend")
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        TransportLog.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        TransportLog.debug("CctTransportBackend", "Content-Encoding: %s",
            connection.getHeaderField("Content-Encoding"))
        // Only 301, 302 and 307 reach the redirect branch. Any other code, such as 308 or 503,
        // returns as Response(code, null, 0) without reading the body.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return ReportBackend.Response(responseCode, null, 0L)
            }
            connection.inputStream.use { inputStream ->
                val stream: InputStream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
                stream.use {
                    // A body of {"nextRequestWaitMillis":60000} gives Response(200, null, 60000).
                    // Returning inside the use blocks closes both streams.
                    val waitMillis = LogReply.parse(BufferedReader(InputStreamReader(it))).nextRequestMillis
                    return ReportBackend.Response(responseCode, null, waitMillis)
                }
            }
        }
        // Redirect: hand the new location back to the caller
        val location = connection.getHeaderField("Location")
        return ReportBackend.Response(responseCode, URL(location), 0L)
    }

    override fun onDispatch(event: Any?, callback: DispatchTarget.Callback?) {
        val dispatchTarget = target as DispatchTarget
        // requireNotNull throws IllegalArgumentException when the target is null.
        DispatchSupport.instance.check(dispatchTarget)
        throw NullPointerException()
    }

    /**
     * result must be a Boolean. If true, it stores the connected device and publishes a connected
     * status. If false, it runs two integrity checks and then either reports failure or sends a
     * pairing request.
     */
    override fun onConnectionResult(result: Any?) {
        val device = target as ConnectableDevice
        val connected = result as Boolean
        DebugLog.log(BillingBridge.decodeString("", "") + connected)
        if (!connected) {
            val friendlyName: String = device.friendlyName
            val callback = app.task2.ConnectCallback(device, 6)
            BillingBridge.decodeString("", "")
            val applicationContext: Context = BaseApp.instance.applicationContext
            var divisor = 0L
            // Verifies the app signature, either by a random-length prefix or in full
            try {
                // Any exception in this block, including substring running past the end of the
                // signature, goes to the catch and stops the process.
                val signature = SignatureGuard.getSignature(applicationContext).substring(1666, 1697)
                val charset: Charset = Charsets.UTF_8
                val actual = signature.toByteArray(charset)
                val expected = "".toByteArray(charset)
                val currentTimeMillis = System.currentTimeMillis()
                divisor = 2
                // The clock's parity chooses the mode. An even millisecond compares bytes 0 to
                // limit, where limit is a random number below half the length. An odd millisecond
                // compares both arrays in full.
                if (currentTimeMillis % divisor == 0L) {
                    val limit = SignatureGuard.generator.nextInt(actual.size / 2)
                    var index = 0
                    var outcome = 0
                    while (true) {
                        if (index > limit) {
                            // 134217728 is 0x8000000, so the xor below is zero only when the loop
                            // ran past the limit without a mismatch. For example, with limit 3,
                            // indexes 0 to 3 are compared, then index 4 ends the loop. A mismatch
                            // leaves 16, and the process halts.
                            outcome = 134217728
                            break
                        }
                        if (actual[index] != expected[index]) {
                            outcome = 16
                            break
                        }
                        index++
                    }
                    if ((outcome xor 0x8000000) != 0) {
                        SignatureGuard.haltProcess()
                        throw NullPointerException()
                    }
                } else if (!Arrays.equals(expected, actual)) {
                    SignatureGuard.haltProcess()
                    throw NullPointerException()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                SignatureGuard.haltProcess()
                throw NullPointerException()
            }
            try {
                val signature = CertificateGuard.getSignature(applicationContext).substring(1758, 1789)
                val charset: Charset = Charsets.UTF_8
                val actual = signature.toByteArray(charset)
                val expected = "".toByteArray(charset)
                // divisor is 2 here, because any failure in the first block ends in its catch.
                // This check reads the clock again, so it can pick a different mode from the first
                // one.
                if (System.currentTimeMillis() % divisor == 0L) {
                    val limit = CertificateGuard.generator.nextInt(actual.size / 2)
                    var index = 0
                    var outcome = 0
                    while (true) {
                        if (index > limit) {
                            outcome = 134217728
                            break
                        }
                        if (actual[index] != expected[index]) {
                            outcome = 16
                            break
                        }
                        index++
                    }
                    if ((outcome xor 0x8000000) != 0) {
                        CertificateGuard.haltProcess()
                        throw NullPointerException()
                    }
                } else if (!Arrays.equals(expected, actual)) {
                    CertificateGuard.haltProcess()
                    throw NullPointerException()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                CertificateGuard.haltProcess()
                throw NullPointerException()
            }
            // If no device info is stored, the attempt is recorded and the callback gets false.
            // Otherwise the token is required first, then the device's friendly name is posted to
            // the connect path, and the reply goes to the callback through PairingResponseHandler.
            if (DeviceInfoStore.getValue().length == 0) {
                EventTracker.track("", "", "", "BfYF97YJ", "XWEjZQ==", "", "PXNn", "")
                callback.accept(false)
            } else {
                ApiClient.requireToken()
                val params = HashMap<String, String>()
                params[BillingBridge.decodeString("", "")] = friendlyName
                HttpHelper.sendPost(ApiClient.getBaseUrl() + ApiClient.connectPath, ApiClient.buildParams(), params,
                    responseHandler = PairingResponseHandler(callback))
            }
        } else {
            // The device is saved before the status is published. The !! throws if no status
            // publisher has been set.
            DeviceInfoStore.saveDeviceInfo(FireTVConnectManager.connectedDevice)
                        val ipAddress: String = device.ipAddress
            val friendlyName: String = device.friendlyName
            FireTVConnectManager.statusPublisher!!.onChanged(ConnectStatus(1, ipAddress, friendlyName, 24))
        }
    }

    /**
     * Must run before the connection is opened, because HttpURLConnection rejects request
     * properties once connected. Returns a task that has already succeeded with a null result.
     */
    override fun addAuthHeader(authToken: Any?): TaskResult {
        val connection: URLConnection = target as HttpURLConnection
        val token = authToken as AuthToken
        connection.setRequestProperty("X-Goog-Firebase-Installations-Auth", token.getValue())
        return TaskUtils.completed(null)
    }

    /**
     * Before anything else, it dismisses the sheet, empties the playlist and releases the
     * controller's handler. Casting only goes ahead when the controller is ready and Wi-Fi is
     * connected. Otherwise the device picker dialog is shown.
     */
    override fun onSelect(sheet: WebVideoSheet, info: MediaInfo2) {
        val activity = target as BrowserActivity
        sheet.dismiss()
        PlaylistManager.INSTANCE.items.clear()
        val controller = CastMediaController.instance
        controller.releaseHandler()
        if (controller.isReady() && IpAddressUtils.isWifiConnected(activity)) {
            val mediaType = info.mimeType
            // A matching media type is routed through ResultFilter. Every other type opens
            // ControlActivity directly.
            if (BillingBridge.decodeString("", "") == mediaType) {
                ResultFilter(activity, ActionCallback(activity, 2)).submit(info)
            } else {
                ControlActivity.start(activity, info, true)
            }
        } else {
            ChainSolver.showDeviceDialog(activity, CastActivity(activity))
        }
    }

    /**
     * The value is ignored, and the target action runs on the caller's thread.
     */
    override fun runAction(value: Any?) {
        val action = target as PendingAction
        action.invoke()
    }

    /**
     * Returns whether the step succeeded. Kind 4 finishes a crash report upload, and every other
     * kind finishes a config activation.
     */
    override fun then(task: TaskResult): Any? {
        var success = true
        when (kind) {
            4 -> {
                if (task.isSuccessful()) {
                    val report = task.getResult() as ReportEntry
                    val logger = CrashLog.instance
                    logger.debug("Crashlytics report successfully enqueued to DataTransport: " + report.getSessionId())
                    val file: File = report.getReportFile()
                    // Failing to delete the file only logs a warning, so the result stays true.
                    if (file.delete()) {
                        logger.debug("Deleted report file: " + file.path)
                    } else {
                        logger.warn("Crashlytics could not delete report file: " + file.path, null)
                    }
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport",
                        task.getException())
                    success = false
                }
                return success
            }
            else -> {
                val activator = target as ConfigActivator
                if (task.isSuccessful()) {
                    val cache = activator.activatedCache
                    // Only the pendingTask write holds the cache's monitor. The storage map is
                    // cleared afterwards, outside the lock.
                    synchronized(cache) {
                        cache.pendingTask = TaskUtils.completed(null)
                    }
                    cache.storage.clear()
                    // A null activated result only logs an error, and success stays true.
                    // Experiment parse and update errors are also just logged.
                    if (task.getResult() != null) {
                        val experiments: JSONArray = (task.getResult() as ConfigSnapshot).experiments
                        val recorder = activator.experimentRecorder
                        if (recorder != null) {
                            try {
                                recorder.replaceAll(ConfigActivator.toExperimentList(experiments))
                            } catch (e: JSONException) {
                                Log.e("FirebaseRemoteConfig",
                                    "Could not parse ABT experiments from the JSON response.", e)
                            } catch (e: ExperimentException) {
                                Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e)
                            }
                        }
                    } else {
                        Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")
                    }
                } else {
                    success = false
                }
                return success
            }
        }
    }

    override fun onComponentAvailable(provider: ProviderRequest) {
        val slot = target as NativeComponentSlot
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        val component = provider.get() as NativeComponent
        // The AtomicReference makes the component visible to other threads and replaces any
        // earlier value.
        slot.current.set(component)
    }

    override fun onItemClick(item: Any?, position: Int) {
        when (kind) {
            10 -> {
                val fragment = target as AudioFragment
                if (fragment.activity != null) {
                    val adapter = fragment.adapter
                    val media: MediaFile?
                    if (adapter != null) {
                        media = adapter.getItem(position) as MediaFile?
                    } else {
                        media = null
                    }
                    val activity: FragmentActivity? = fragment.activity
                    var granted = false
                    if (activity != null) {
                        // -1 is PackageManager.PERMISSION_DENIED. Below API 33, or when the
                        // permission is held, the click counts as granted.
                        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(activity,
                                BillingBridge.decodeString("", "")) == -1) {
                            // Request code 100 is sent to the activity's permission callback, and
                            // this method does not wait for the answer.
                            ActivityCompat.requestPermissions(activity,
                                arrayOf(BillingBridge.decodeString("", "")), 100)
                        } else {
                            granted = true
                        }
                    }
                    if (granted) {
                        fragment.connectDevice(media!!)
                    } else {
                        // When not granted, including when the activity is null, the media is kept
                        // in pendingDevice instead of connected.
                        fragment.pendingDevice = media
                    }
                }
            }
            else -> {
                val fragment = target as Fragment
                // Links without a URL are ignored, and so is any host activity other than
                // BrowserActivity.
                val link = item as LinkItem
                if (link.url != null) {
                    DebugLog.log(BillingBridge.decodeString("", "") + link.title)
                    val url = link.url!!
                    if (fragment.activity != null) {
                        val activity: FragmentActivity? = fragment.activity
                        if (activity is BrowserActivity) {
                            // The search results open before the address bar text is set.
                            activity.openSearchResults(url)
                            activity.setUrlText(url)
                        }
                    }
                }
            }
        }
    }
}

// Small types of the kinds above that the app never creates (upload, dispatch, auth, config and native-component steps)

/** Runs an action handed to [CallbackAdapter.runAction]. */
fun interface PendingAction {
    fun invoke()
}

/** Receives a value to act on. */
fun interface ResultCallback {
    fun runAction(value: Any?)
}

/** Told when a provided component becomes available. */
interface ProviderCallbacks {
    fun interface ProviderCallback {
        fun onComponentAvailable(provider: ProviderRequest)
    }
}

/** Adds an auth token to a request. */
fun interface SuccessStep {
    fun addAuthHeader(authToken: Any?): TaskResult
}

/** Hands an event on to a [DispatchTarget]. */
interface Dispatcher {
    fun interface Listener {
        fun onDispatch(event: Any?, callback: DispatchTarget.Callback?)
    }
}

/**
 * Its Callback is handed to onDispatch, which does not call it.
 */
interface DispatchTarget {
    fun interface Callback {
        fun onDone(result: Any?)
    }
}

/**
 * One shared instance. check throws IllegalArgumentException on null and does nothing otherwise.
 */
class DispatchSupport {
    fun check(target: DispatchTarget?) {
        requireNotNull(target)
    }

    companion object {
        val instance = DispatchSupport()
    }
}

/**
 * Carries the token value that addAuthHeader puts in a header.
 */
class AuthToken(private val value: String) {
    fun getValue(): String = value
}

object TaskUtils {
    /** A task already done with [result]. */
    fun completed(result: Any?): TaskResult = object : TaskResult {
        override fun isSuccessful(): Boolean = true
        override fun getResult(): Any? = result
        override fun getException(): Exception? = null
    }
}

/** Log helpers of the report upload in [CallbackAdapter.sendRequest]. */
object TransportLog {
    /**
     * For example, tag("CctTransportBackend") gives "TRuntime.CctTransportBackend".
     */
    fun tag(name: String): String = "TRuntime.$name"

    /**
     * Level 6 is Log.ERROR. The message is only written when that tag is loggable at error level.
     */
    fun error(name: String, message: String, e: Throwable?) {
        val tag = tag(name)
        if (Log.isLoggable(tag, 6)) Log.e(tag, message, e)
    }

    /**
     * Level 3 is Log.DEBUG. The single argument fills the one placeholder in format.
     */
    fun debug(name: String, format: String, arg: Any?) {
        val tag = tag(name)
        if (Log.isLoggable(tag, 3)) Log.d(tag, String.format(format, arg))
    }
}

/**
 * Thrown by a ReportEncoder. sendRequest turns it into a 400 response.
 */
class EncodingFailure(message: String) : Exception(message)

/**
 * sendRequest neither flushes nor closes the writer it passes in, so encode must flush everything
 * it writes.
 */
fun interface ReportEncoder {
    @Throws(IOException::class, EncodingFailure::class)
    fun encode(body: Any?, writer: java.io.Writer)
}

/** Where reports are sent to, and how their bodies are written. */
class ReportBackend(val encoder: ReportEncoder, val readTimeout: Int) {
    class Request(val url: URL, val body: Any?, val apiKey: String?)

    /**
     * redirect is set only for 301, 302 and 307. nextRequestMillis is set only from a parsed 200
     * body and is 0 otherwise.
     */
    class Response(val code: Int, val redirect: URL?, val nextRequestMillis: Long)
}

/** The upload's answer: how long to wait before the next request. */
class LogReply(val nextRequestMillis: Long) {
    companion object {
        /**
         * Reads the whole reader. A missing field gives 0, and text that is not a JSON object
         * throws JSONException.
         */
        fun parse(reader: java.io.Reader): LogReply =
            LogReply(org.json.JSONObject(reader.readText()).optLong("nextRequestWaitMillis", 0L))
    }
}

/** A queued crash report and its file. */
class ReportEntry(private val sessionId: String, private val reportFile: File) {
    fun getSessionId(): String = sessionId
    fun getReportFile(): File = reportFile
}

/**
 * One shared instance logs under the Crashlytics tag. Level 3 is debug and 5 is warn.
 */
class CrashLog {
    fun debug(message: String) {
        if (Log.isLoggable(TAG, 3)) Log.d(TAG, message)
    }

    fun warn(message: String, e: Throwable?) {
        if (Log.isLoggable(TAG, 5)) Log.w(TAG, message, e)
    }

    companion object {
        private const val TAG = "FirebaseCrashlytics"
        val instance = CrashLog()
    }
}

/**
 * Thrown by ExperimentRecorder. then logs it as a warning.
 */
class ExperimentException(message: String) : Exception(message)

/**
 * experiments holds the raw JSON array that toExperimentList converts.
 */
class ConfigSnapshot(val experiments: JSONArray)

/** Activated configs and the experiments they name. */
class ConfigActivator(val activatedCache: Cache, val experimentRecorder: ExperimentRecorder?) {
    /**
     * pendingTask is written under this object's monitor. storage is cleared on each successful
     * activation.
     */
    class Cache {
        var pendingTask: TaskResult? = null
        val storage: MutableMap<String, Any?> = HashMap()
    }

    /**
     * Gets the whole converted list each time, not changes to apply.
     */
    fun interface ExperimentRecorder {
        @Throws(ExperimentException::class)
        fun replaceAll(experiments: List<Map<String, String>>)
    }

    companion object {
        @Throws(JSONException::class)
        fun toExperimentList(experiments: JSONArray): List<Map<String, String>> {
            val list = ArrayList<Map<String, String>>()
            for (i in 0 until experiments.length()) {
                val entry = experiments.getJSONObject(i)
                val map = HashMap<String, String>()
                for (key in entry.keys()) {
                    map[key] = entry.getString(key)
                }
                list.add(map)
            }
            return list
        }
    }
}

/**
 * Marker type for the component held by NativeComponentSlot.
 */
interface NativeComponent

class NativeComponentSlot {
    /**
     * Null until onComponentAvailable stores a component.
     */
    val current = java.util.concurrent.atomic.AtomicReference<NativeComponent?>()
}
