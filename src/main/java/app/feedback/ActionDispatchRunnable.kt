/*
 * Runs one of several unrelated UI, network or cache actions on a target object, chosen by an
 * integer kind. The target is cast to the type that kind expects, so a mismatched pair throws
 * ClassCastException at run time. Some kinds pass further work to ActionDispatcher callbacks or
 * executors instead of finishing it here. Any kind outside 0 to 12 falls through to setting a
 * ResultHolder's result to false.
 */
package app.feedback

import app.buffer.BillingBridge

import app.util2.HttpHelper
import app.util2.NotificationHelper

import app.api.ItemQueue
import app.sync.SyncGuard

import app.cast.mediacontrol.CastsFragment
import app.cast.mediacontrol.LoggingResponseListener2
import app.cast.mediacontrol.MediaCastFragment

import app.callbacks.ActionDispatcher
import app.callbacks.ActionSource

import app.sellero.CastMediaController
import app.sellero.CastPlaybackController as SettingsStore

import app.firetv.net.ApiClient
import app.firetv.net.TokenCallback
import app.firetv.net.TokenParser

import app.setup.DeviceSetup as AppPrefs
import app.tasks.TaskResultSource as ResultHolder
import app.setup.DeviceSetup as LocalStorage

import app.task2.TaskRunnable

import androidx.appcompat.widget.alpha.activity.FeedbackActivity
import androidx.fragment.app.FragmentActivity

import com.connectsdk.discovery.DiscoveryManager

import java.util.Collections

import lifecycle.DebugLog

import remote.control.tv.firetv.firestick.activity.BrowserActivity
import remote.control.tv.firetv.firestick.activity.CastsActivity
import remote.control.tv.firetv.firestick.activity.DeviceSearchActivity
import remote.control.tv.firetv.firestick.activity.KeyboardInputActivity
import remote.control.tv.firetv.firestick.base.BaseApp
import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager

/**
 * Holds no state beyond the target and kind, so one instance may be posted repeatedly and each run
 * repeats the same action.
 */
class ActionDispatchRunnable(
    val target: Any,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as FeedbackActivity
                // Forces a new layout pass on the view held in the activity's mG.
                activity.mG.value.requestLayout()
            }
            1 -> {
                val holder = target as SyncGuard.CriticalSection<*>
                holder.execute()
            }
            2 -> {
                val task = target as TaskRunnable
                Collections.emptyList<Any>()
                throw NullPointerException()
            }
            3 -> {
                val manager = target as DiscoveryManager
                manager.start()
            }
            4 -> {
                val source = target as ActionSource
                // Wraps the source in ActionDispatcher kind 0 and hands it to the source's own
                // executor, so that work runs there rather than on this thread.
                source.executor.execute(ActionDispatcher(source, 0))
            }
            5 -> {
                val activity = target as BrowserActivity
                // Every pending callback and message on the activity's handler is dropped first,
                // even when an empty ItemQueue then ends the run early.
                activity.handler.removeCallbacksAndMessages(null)
                if (ItemQueue.getInstance().size() == 0) return
                DebugLog.log(BillingBridge.decodeString("", ""))
                activity.connectOrShowDialog()
            }
            6 -> {
                val activity = target as DeviceSearchActivity
                try {
                    // A failing check is printed and swallowed, leaving notificationEnabled
                    // unchanged; this code only ever sets the flag to true.
                    if (NotificationHelper.isEnabled(activity)) {
                        activity.notificationEnabled = true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            7 -> {
                val activity = target as KeyboardInputActivity
                val callback = ActionDispatcher(activity, 5)
                val applicationContext = BaseApp.instance.applicationContext
                AppPrefs.setup(applicationContext)
                LocalStorage.setup(applicationContext)
                // When the client is not configured, the callback gets a null result and the
                // device is disconnected. Otherwise a token is required, and a GET to the base URL
                // plus the endpoint sends its TokenParser result through TokenCallback to the same
                // callback.
                if (!ApiClient.isConfigured()) {
                    callback.onResult(null)
                    FireTVConnectManager.disconnectDevice()
                } else {
                    ApiClient.requireToken()
                    HttpHelper.sendGet(
                        ApiClient.getBaseUrl() + ApiClient.endpoint,
                        ApiClient.buildParams(),
                        TokenCallback(callback),
                        TokenParser
                    )
                }
            }
            8 -> {
                // The target may be null; the stored long is read anyway, but the cache changes
                // only for a non-null key.
                val macOrId = target as String?
                val value = SettingsStore(BaseApp.instance.applicationContext).readLong(macOrId)
                val controller = CastMediaController.instance
                if (macOrId != null) {
                    // Clear then put under the cache's lock leaves exactly one entry, for example
                    // key A mapped to its stored long, for any reader that also synchronizes on
                    // positionCache.
                    synchronized(controller.positionCache) {
                        controller.positionCache.clear()
                        controller.positionCache.put(macOrId, value)
                    }
                }
            }
            9 -> {
                val fragment = target as CastsFragment
                // Does nothing if the fragment is no longer attached to an activity.
                val hostActivity = fragment.activity ?: return
                // The pending type is compared with each key in turn: second starts IMAGE, first
                // starts VIDEO, third starts AUDIO, and a value matching none starts nothing.
                if (fragment.pendingCastType == fragment.secondCastKey) {
                    CastsActivity.start(hostActivity, CastsActivity.MediaType.IMAGE)
                } else if (fragment.pendingCastType == fragment.firstCastKey) {
                    CastsActivity.start(hostActivity, CastsActivity.MediaType.VIDEO)
                } else if (fragment.pendingCastType == fragment.thirdCastKey) {
                    CastsActivity.start(hostActivity, CastsActivity.MediaType.AUDIO)
                }
            }
            10 -> {
                val fragment = target as MediaCastFragment
                val startTime = fragment.lastUpdateStart
                // The fragment's recorded start time is the amount passed to fastForwardBy, and it
                // is then reset to 0 so the next run does not apply the same value again.
                CastMediaController.instance.fastForwardBy(startTime, LoggingResponseListener2())
                fragment.lastUpdateStart = 0L
            }
            11 -> {
                val view = target as android.view.View
                view.requestLayout()
            }
            12 -> {
                val fragmentActivity = target as FragmentActivity
                // This cast succeeds only when the FragmentActivity is really a BrowserActivity;
                // any other activity throws ClassCastException.
                val browserActivity = fragmentActivity as BrowserActivity
                browserActivity.setSearchInputVisible(true)
            }
            else -> {
                val holder = target as ResultHolder
                holder.setResult(false)
            }
        }
    }
}
