package app.callback

import abtesting.ExperimentException
import actions.PendingAction
import ui.BindingAdapter
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import auth.AuthToken
import app.sellero.CastMediaController
import sellero.MediaInfo2
import app.sellero.PlaylistManager
import com.connectsdk.device.ConnectableDevice
import configs.ConfigActivator
import configstore.ConfigSnapshot
import connect.ConnectionWatcher
import crashlog.CrashLog
import app.api.ResultCallback
import lifecycle.DebugLog
import deferred.ProviderCallbacks
import deferred.ProviderRequest
import status.ConnectStatus
import dialogs.DialogLauncher
import dispatch.DispatchSupport
import dispatch.DispatchTarget
import dispatch.Dispatcher
import encoding.EncodingFailure
import ads.callbacks.Analytics as EventTracker
import http.Connectivity
import app.util2.HttpHelper
import app.integrity.SignatureVerifier as SignatureGuard
import logging.EventLog
import nativecomponent.NativeComponent
import nativecomponent.NativeComponentSlot
import org.json.JSONArray
import org.json.JSONException
import app.firetv.net.ApiClient
import app.firetv.net.DeviceInfoStore
import pairing.PairingResponseHandler
import permissions.PermissionChecks
import prompts.ConnectDialog
import remote.control.tv.firetv.firestick.activity.BrowserActivity
import remote.control.tv.firetv.firestick.activity.ControlActivity
import remote.control.tv.firetv.firestick.base.BaseApp
import remote.control.tv.firetv.firestick.cast.MediaInfo2 as MediaFile
import remote.control.tv.firetv.firestick.fragments.AudioFragment
import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager
import reply.LogReply
import reporting.ActionCallback
import reporting.ReportEntry
import app.buffer.BillingBridge
import tasks.SuccessStep
import tasks.TaskContinuation
import tasks.TaskResult
import tasks.TaskUtils
import transport.ReportBackend
import transportlog.TransportLog
import app.integrity.SignatureVerifier as CertificateGuard
import web.CastPrompt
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
        val connection = request.url.openConnection() as HttpURLConnection
        connection.connectTimeout = 30000
        connection.readTimeout = backend.readTimeout
        connection.doOutput = true
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.9"))
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = request.apiKey
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    backend.encoder.encode(request.body, BufferedWriter(OutputStreamWriter(stream)))
                }
            }
        } catch (e: IOException) {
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
        val responseCode = connection.responseCode
        val statusTag = TransportLog.tag("CctTransportBackend")
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        TransportLog.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        TransportLog.debug("CctTransportBackend", "Content-Encoding: %s",
            connection.getHeaderField("Content-Encoding"))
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
        DispatchSupport.instance.check(dispatchTarget)
        throw NullPointerException()
    }

    override fun onConnectionResult(result: Any?) {
        val device = target as ConnectableDevice
        val connected = result as Boolean
        DebugLog.print(BillingBridge.decodeString("", "") + connected)
        if (!connected) {
            val friendlyName: String = device.friendlyName
            val callback = app.task2.ConnectCallback(device, 6)
            BillingBridge.decodeString("", "")
            val applicationContext: Context = BaseApp.instance.applicationContext
            var divisor = 0L
            // Verifies the app signature, either by a random-length prefix or in full
            try {
                val signature = SignatureGuard.getSignature(applicationContext).substring(1666, 1697)
                val charset: Charset = Charsets.UTF_8
                val actual = signature.toByteArray(charset)
                val expected = "".toByteArray(charset)
                val currentTimeMillis = System.currentTimeMillis()
                divisor = 2
                if (currentTimeMillis % divisor == 0L) {
                    val limit = SignatureGuard.generator.nextInt(actual.size / 2)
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
            if (DeviceInfoStore.getValue().length == 0) {
                EventTracker.track("", "", "", "BfYF97YJ", "XWEjZQ==", "", "PXNn", "")
                callback.accept(false)
            } else {
                ApiClient.requireToken()
                val params = HashMap<String, String>()
                params[BillingBridge.decodeString("", "")] = friendlyName
                HttpHelper.post(ApiClient.getBaseUrl() + PairingApi.path, ApiClient.buildParams(), params,
                    PairingResponseHandler(callback), null, 16)
            }
        } else {
            PairingState.remember(FireTVConnectManager.connectedDevice)
                        val ipAddress: String = device.ipAddress
            val friendlyName: String = device.friendlyName
            FireTVConnectManager.statusPublisher!!.onChanged(ConnectStatus(1, ipAddress, friendlyName, 24))
        }
    }

    override fun addAuthHeader(authToken: Any?): TaskResult {
        val connection: URLConnection = target as HttpURLConnection
        val token = authToken as AuthToken
        connection.setRequestProperty("X-Goog-Firebase-Installations-Auth", token.getValue())
        return TaskUtils.completed(null)
    }

    override fun onSelect(sheet: WebVideoSheet, info: MediaInfo2) {
        val activity = target as BrowserActivity
        sheet.dismiss()
        PlaylistManager.instance.queue.clear()
        val controller = CastMediaController.instance
        controller.update()
        if (controller.isConnected() && Connectivity.isOnline(activity)) {
            val mediaType = info.mediaType
            if (BillingBridge.decodeString("", "") == mediaType) {
                CastPrompt(activity, ActionCallback(activity, 2)).show(info)
            } else {
                ControlActivity.start(activity, info, true)
            }
        } else {
            DialogLauncher.show(activity, ConnectDialog(activity))
        }
    }

    override fun runAction(value: Any?) {
        val action = target as PendingAction
        action.invoke()
    }

    override fun then(task: TaskResult): Any? {
        var success = true
        when (kind) {
            4 -> {
                if (task.isSuccessful()) {
                    val report = task.getResult() as ReportEntry
                    val logger = CrashLog.instance
                    logger.debug("Crashlytics report successfully enqueued to DataTransport: " + report.getSessionId())
                    val file: File = report.getReportFile()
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
                    synchronized(cache) {
                        cache.pendingTask = TaskUtils.completed(null)
                    }
                    cache.storage.clear()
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
                        if (Build.VERSION.SDK_INT == 33 && PermissionChecks.status(activity,
                                BillingBridge.decodeString("", "")) == -1) {
                            PermissionRequests.request(activity,
                                arrayOf(BillingBridge.decodeString("", "")), 100)
                        } else {
                            granted = true
                        }
                    }
                    if (granted) {
                        fragment.connectDevice(media!!)
                    } else {
                        fragment.pendingDevice = media
                    }
                }
            }
            else -> {
                val fragment = target as Fragment
                val link = item as LinkItem
                if (link.url != null) {
                    EventLog.record(BillingBridge.decodeString("", "") + link.title)
                    val url = link.url!!
                    if (fragment.activity != null) {
                        val activity: FragmentActivity? = fragment.activity
                        if (activity is BrowserActivity) {
                            activity.openSearchResults(url)
                            activity.setUrlText(url)
                        }
                    }
                }
            }
        }
    }
}
