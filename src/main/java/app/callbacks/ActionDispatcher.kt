/*
 * Serves many unrelated callback interfaces from one class. Each override casts `target` to the
 * type it expects, and some methods also branch on `kind`. An instance must therefore be built
 * with the target that matches the callback it is registered for, or the cast throws
 * ClassCastException. The device-name path in onResult reads or saves a name under a per-language
 * preference key. It then publishes a failed status, reports failure through a CallbackAdapter, or
 * sends an HTTP status check whose reply goes to that same adapter. Other paths reschedule stored
 * contexts, connect an analytics listener to crash breadcrumbs, and handle list clicks.
 */
package app.callbacks

import android.content.Intent
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdsManager
import ads.callbacks.Analytics
import app.api.SniffState
import app.api.BrowserState
import app.api.PageEntry
import binding.WebDialogBinding
import app.breadcrumbs.BreadcrumbCollector
import app.breadcrumbs.TimedEventLogger
import app.cast.mediacontrol.BrowserFragment
import app.buffer.BillingBridge
import app.callback.CallbackAdapter
import app.connector.AnalyticsConnector
import app.crash.AnalyticsBridge
import app.crash.AnalyticsListener
import app.deferred.DeferredValue
import app.deferred.ValueProvider
import app.dispatch.SearchTask
import app.eventlog.AnalyticsEventLogger
import app.firetv.net.ApiClient
import app.firetv.net.DeviceInfoStore
import app.firetv.net.ReadyCallback
import app.firetv.net.StringIdentityFunction
import app.func.Action
import app.handlers.BreadcrumbHandler
import app.locale.LanguageUtil
import lifecycle.DebugLog
import status.ConnectStatus
import app.model.InputState
import language.LanguageItem
import app.transport.Payload
import app.pipeline.Processor
import app.pipeline.Stage
import app.pipeline.Validator
import app.prefs.PrefsHelper
import app.queue.HostMessageHandler
import app.sync.SyncGuard
import ui.BindingAdapter
import app.util2.HttpHelper
import com.connectsdk.device.ConnectableDevice
import app.control.ResultCallback
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import remote.control.tv.firetv.firestick.activity.ActivityLanguage
import remote.control.tv.firetv.firestick.activity.BrowserActivity
import remote.control.tv.firetv.firestick.activity.KeyboardInputActivity
import remote.control.tv.firetv.firestick.activity.WebHistoryActivity
import remote.control.tv.firetv.firestick.base.BaseApp
import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager

/**
 * `kind` picks the branch only in onResult (5 means keyboard search) and onItemClick (4 means the
 * language list); the other overrides ignore it.
 */
class ActionDispatcher(val target: Any?, val kind: Int) :
    SyncGuard.CriticalSection<Any?>,
    DeferredValue.Handler<Any?>,
    Stage.Handler,
    HostMessageHandler.ReplyHandler,
    BindingAdapter.ItemClickListener<app.view.RootViewProvider, Any?>,
    ResultCallback<Any?>,
    SniffState.StateListener {
    /**
     * When the view becomes hidden, the browser control bar is hidden too, and the home fragment
     * is shown if the web view is missing or has no URL loaded yet.
     */
    override fun onStateChanged(visible: Boolean) {
        val fragment = target as BrowserFragment
        if (!visible) {
            (fragment.activity as BrowserActivity).setControlBarVisible(false)
            val webView = (fragment.binding as WebDialogBinding).webView
            if (webView == null || webView.url == null) {
                (fragment.activity as BrowserActivity).showHomeFragment()
            }
        }
    }

    override fun process(o: Any?, output: Processor.Output) {
        val processor = target as Processor
        val payload = o as Payload
        Validator.DEFAULT.check(processor)
        throw NullPointerException()
    }

    /**
     * With kind 5, `value` is an optional InputState and the search runs on the UI thread;
     * otherwise `value` is the device name string for the ConnectableDevice held in `target`.
     */
    override fun onResult(value: Any?) {
        if (kind == 5) {
            val activity = target as KeyboardInputActivity
            val query = value as InputState?
            activity.runOnUiThread(SearchTask(1, query, activity))
            return
        }

        val fireTvSession = target as ConnectableDevice
        var name = value as String
        val keyPrefix = BillingBridge.decodeString("", "")
        DebugLog.log(keyPrefix + name)
        // A non-empty name becomes the current device name and is saved under PREF_KEY_NAME plus
        // the language code found for the device's friendly name, or plus the friendly name itself
        // when no code is found.
        if (name.isNotEmpty()) {
            DeviceInfoStore.setDeviceName(name)
            val lang = fireTvSession.getFriendlyName()
            BillingBridge.decodeString("", "")
            BillingBridge.decodeString("", "")
            val instance = BaseApp.instance
            val keyName = DeviceInfoStore.PREF_KEY_NAME
            val languageCode = LanguageUtil.findLanguageByCountry(lang)?.code ?: ""
            val key = keyName + if (languageCode.isNotEmpty()) languageCode else lang
            PrefsHelper.putString(
                instance,
                key,
                name
            )
        } else {
            // An empty name falls back to the value saved earlier under the same key, and to an
            // empty string when nothing was saved.
            val lang = fireTvSession.getFriendlyName()
            BillingBridge.decodeString("", "")
            val keyName = DeviceInfoStore.PREF_KEY_NAME
            val languageCode = LanguageUtil.findLanguageByCountry(lang)?.code ?: ""
            val deviceNameSettings =
                PrefsHelper.getString(
                    BaseApp.instance,
                    keyName + if (languageCode.isNotEmpty()) languageCode else lang,
                    ""
                )
            name = deviceNameSettings
            DeviceInfoStore.setDeviceName(name)
        }
        BillingBridge.decodeString("", "")
        // If there is still no name, a ConnectStatus with the fixed codes 2 and 24 is published
        // for this device's IP and friendly name, and no connection is attempted.
        if (name.isEmpty()) {
            val statusPublisher = FireTVConnectManager.statusPublisher!!
            statusPublisher.onChanged(
                ConnectStatus(
                    2,
                    fireTvSession.getIpAddress(),
                    fireTvSession.getFriendlyName(),
                    24
                )
            )
            return
        }
        // One adapter serves both remaining outcomes, so the early failure and the HTTP reply
        // report to the same place.
        val sdkBridge = CallbackAdapter(fireTvSession, 12)
        BillingBridge.decodeString("", "")
        // Without a pending name, an analytics event is logged and the connection is reported as
        // failed right away.
        if (DeviceInfoStore.pendingName.isEmpty()) {
            Analytics.logEvent("", "", "", "", "", "", "", "")
            sdkBridge.onConnectionResult(false)
            return
        }
        // Otherwise a GET goes to the base URL plus statusPath with the built params, and
        // ReadyCallback wraps the adapter to receive the reply.
        ApiClient.requireToken()
        val statusUrl = ApiClient.getBaseUrl() + ApiClient.statusPath
        val statusParams = ApiClient.buildParams()
        HttpHelper.sendGet(
            statusUrl, statusParams,
            ReadyCallback(sdkBridge), StringIdentityFunction
        )
    }

    /**
     * Reschedules every context loaded from the store, passing 1 each time; the critical section
     * returns null because it has no result.
     */
    override fun execute(): Any? {
        val rescheduler = target as ActionSource
        for (state in rescheduler.store.loadContexts()) {
            rescheduler.scheduler.schedule(state, 1)
        }
        return null
    }

    /**
     * Runs the stored action when a host reply arrives; the reply value itself is ignored.
     */
    override fun onReply(o: Any?) {
        val action = target as Action
        action.invoke()
    }

    /**
     * Runs once the analytics connector is provided. The listener is registered with an empty
     * origin first, and "crash" is tried only if that returns null.
     */
    override fun handle(provider: ValueProvider<Any?>) {
        val bridge = target as AnalyticsBridge
        val logger = AdsManager.defaultInstance
        logger.logDebug("AnalyticsConnector now available.")
        val connector = provider.get() as AnalyticsConnector
        val eventLogger = AnalyticsEventLogger(connector)
        val listener = AnalyticsListener()
        var handle = connector.register("", listener)
        if (handle == null) {
            // Level 3 is Log.DEBUG, so the first failure is logged only when debug logging is
            // enabled for the tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d(
                    "FirebaseCrashlytics",
                    "Could not register AnalyticsConnectorListener with Crashlytics origin.",
                    null
                )
            }
            handle = connector.register("crash", listener)
            if (handle != null) {
                Log.w(
                    "FirebaseCrashlytics",
                    "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.",
                    null
                )
            }
        }
        // On success, the bridge's current breadcrumb handlers are copied into a new collector.
        // The listener and the bridge then receive the same collector and timed logger while the
        // bridge's lock is held, so the copy and the swap happen under that one lock.
        if (handle != null) {
            logger.logDebug("Registered Firebase Analytics listener.")
            val collector = BreadcrumbCollector()
            val timedLogger = TimedEventLogger(eventLogger, TimeUnit.MILLISECONDS)
            synchronized(bridge) {
                for (handler in bridge.handlers as ArrayList<BreadcrumbHandler>) {
                    collector.add(handler)
                }
                listener.collector = collector
                listener.logger = timedLogger
                bridge.collector = collector
                bridge.logger = timedLogger
            }
        } else {
            // A null handle after both attempts is logged as an error, and no breadcrumbs are
            // wired.
            logger.logError("Could not register Firebase Analytics listener; a listener is already registered.", null)
        }
    }

    override fun onItemClick(view: Any?, position: Int) {
        when (kind) {
            4 -> {
                val activity = target as ActivityLanguage
                val item = view as LanguageItem
                val selectedIndex = activity.selectedIndex
                val languagePosition = item.position
                // Clicking the language already selected does nothing. Otherwise the previous item
                // is looked up by selectedIndex before that index is overwritten, which is why the
                // update comes last. The activity then finishes with -1, which is RESULT_OK.
                if (selectedIndex != languagePosition) {
                    LanguageUtil.setSelectedLanguage(languagePosition, activity)
                    item.selected = true
                    val adapter = activity.adapter!!
                    val prevItem = adapter.getItem(activity.selectedIndex) as LanguageItem
                    prevItem.selected = false
                    val adapter2: RecyclerView.Adapter<*> = activity.adapter!!
                    adapter2.notifyDataSetChanged()
                    activity.selectedIndex = item.position
                    activity.setResult(-1)
                    activity.finish()
                }
            }

            else -> {
                // Any other kind is the history list: the browser's last input is cleared and
                // BrowserActivity opens with the entry's URL as an extra.
                val activity = target as WebHistoryActivity
                val entry = view as PageEntry
                BrowserState.lastInput = ""
                val pageEntrySettings = BillingBridge.decodeString("", "")
                val intent = Intent(activity, BrowserActivity::class.java)
                intent.putExtra(pageEntrySettings, entry.url)
                activity.startActivity(intent)
            }
        }
    }
}
