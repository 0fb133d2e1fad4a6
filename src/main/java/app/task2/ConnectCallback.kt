/*
 * Bridges single-method callbacks to the app's player, event store, device connection, audio
 * fragment and channel list, and each override casts target to the type it needs. Cursor rows are
 * grouped into a shared metadata map, and connection outcomes become ConnectStatus updates on the
 * FireTV status publisher. Scanned media are passed to PlaylistLoader and posted back to the UI
 * thread, and a clicked channel is either cast or triggers a device dialog.
 */
package app.task2

import app.remote.ActionDispatcher

import ui.BindingAdapter
import binding.TitleRowBinding2
import app.api.PageState

import android.database.Cursor

import com.connectsdk.device.ConnectableDevice

import app.dispatch.DispatchTask

import lifecycle.DebugLog

import app.buffer.BillingBridge as StringDecoder

import app.util.ChainSolver

import functions.Consumer

import logging.Logger

import app.sellero.MediaItem
import app.sellero.CastMediaController
import app.sellero.PlaylistManager
import app.sellero.Tags
import media.ScanListener

import status.ConnectStatus

import app.util2.IpAddressUtils

import playback.ListenerSet
import playback.Player
import playback.PlayerChecks

import app.prefs.PrefsHelper

import app.callbacks2.WebChannelDismissListener2

import remote.control.tv.firetv.firestick.activity.ControlActivity
import remote.control.tv.firetv.firestick.activity.IPTVWebChannelActivity
import remote.control.tv.firetv.firestick.base.BaseApp
import remote.control.tv.firetv.firestick.cast.MediaInfo2
import remote.control.tv.firetv.firestick.cast.PlaylistLoader
import remote.control.tv.firetv.firestick.fragments.AudioFragment
import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager

import scheduling.UploadScheduler

import app.firetv.net.DeviceInfoStore

import app.remote.SortComparator

import store.EventStore

import app.sync.SyncGuard

import text.StringBuilders

import listutil.ListUtils

import app.api.ResultFilter

/*
 * Shared implementation of several single-method callbacks around [target].
 */
class ConnectCallback(private val target: Any, mode: Int)
    : SyncGuard.CriticalSection<Any?>, EventStore.Function, ListenerSet.IterationFinishedEvent,
    BindingAdapter.ItemClickListener<TitleRowBinding2, PageState>, ScanListener, Consumer {

    override fun invoke(listener: Any, flags: Player.Events) {
        // The listener and flags are ignored, and only the target player is verified.
        val player = target as Player
        PlayerChecks.verifier.verify(player)
    }

    // Groups the metadata rows (id, key, value) of the cursor by id
    override fun apply(o: Any): Any? {
        val metadata = target as MutableMap<Long, MutableSet<EventStore.Metadata>>
        val cursor = o as Cursor
        // Columns are read by position, with 0 as the id, 1 as the key and 2 as the value,
        // starting from the cursor's current position. Each id gets one set, created the first
        // time the id appears, so rows 5/a/x and 5/b/y end up in the same set under key 5.
        while (cursor.moveToNext()) {
            val id = cursor.getLong(0)
            val entries = metadata[id] ?: run {
                val created: MutableSet<EventStore.Metadata> = HashSet()
                metadata[id] = created
                created
            }
            entries.add(EventStore.Metadata(cursor.getString(1), cursor.getString(2)))
        }
        return null
    }

    // Reports the connection result for the device
    override fun accept(o: Any?) {
        val device = target as ConnectableDevice
        val connected = o as Boolean
        DebugLog.log(StringDecoder.decode("", "") + connected)
        val listener = FireTVConnectManager.statusPublisher
        // Both outcomes report the device's address and name with the same final value 24; only
        // the status code differs, 4 on success and 2 on failure, and only success saves to
        // DeviceInfoStore.
        if (connected) {
            DeviceInfoStore.saveValue("")
            listener.onChanged(ConnectStatus(4, device.getIpAddress(), device.getFriendlyName(), 24))
        } else {
            listener.onChanged(ConnectStatus(2, device.getIpAddress(), device.getFriendlyName(), 24))
        }
    }

    override fun execute(): Any? {
        (target as UploadScheduler).eventStore.cleanUp()
        return null
    }

    // Restores the saved position and hands the scanned list to the UI thread
    override fun onScanned(list: ArrayList<*>?) {
        val fragment = target as AudioFragment
        // The flag is set before the activity check, so it is set even when the fragment is
        // detached and nothing else runs.
        fragment.isCastReady = true
        val activity = fragment.activity
        if (activity != null) {
            val key = Tags.VALUE
            val context = BaseApp.instance.applicationContext
            // The saved preference holds two integers joined by a separator. The part before the
            // separator is the first value, defaulting to 0 when nothing is saved; the part after
            // is the second, defaulting to 1. A saved value without the separator, or with
            // non-numeric parts, throws here.
            val saved = PrefsHelper.getString(context, key, null)
            val first = if (saved != null) {
                saved.split(StringDecoder.decode("", "").toRegex())[0].toInt()
            } else {
                0
            }
            val saved2 = PrefsHelper.getString(BaseApp.instance.applicationContext, key, null)
            val second = if (saved2 != null) {
                saved2.split(StringDecoder.decode("", "").toRegex())[1].toInt()
            } else {
                1
            }
            // PlaylistLoader receives the two values and the raw list before the emptiness check,
            // so it is also called with null or empty lists.
            PlaylistLoader.sortChannels(first, second, list)
            if (list != null && list.size != 0) {
                val sorted = ListUtils.toArrayList(list as ArrayList<MediaInfo2>)
                sorted.sortWith(SortComparator(2))
                for (media in list as ArrayList<MediaInfo2>) {
                    val message = StringBuilders.of("", "").append(StringDecoder.decode("", ""))
                        .append(media.url).toString()
                    DebugLog.log(StringDecoder.decode("", "") + media.url)
                }
                // UI work is posted with runOnUiThread rather than run here, so the fragment is
                // touched only on the main thread; an empty or null list posts a different task,
                // built with code 5.
                activity.runOnUiThread(DispatchTask(2, fragment, list))
            } else {
                activity.runOnUiThread(androidx.emoji2.text.H_2(fragment, 5))
            }
        }
    }

    // Opens the clicked channel, or asks to connect first
    override fun onItemClick(item: Any?, position: Int) {
        val activity = target as IPTVWebChannelActivity
        val channel = item as PageState
        // Casting needs both a ready controller and Wi-Fi; if either is missing, the device dialog
        // is shown instead.
        if (CastMediaController.isReady() && IpAddressUtils.isWifiConnected(activity)) {
            // The handler is released and the shared playlist cleared first, so the new item
            // replaces whatever was queued; the channel's referrer is used as the thumbnail URL.
            CastMediaController.releaseHandler()
            PlaylistManager.INSTANCE.items.clear()
            val media = app.sellero.MediaInfo2()
            media.url = channel.url
            media.title = channel.title
            media.thumbnailUrl = channel.referrer
            // One of two mime types is chosen by whether the URL contains a marker; a matching
            // type goes through ResultFilter with dispatcher variant 4, and any other type opens
            // ControlActivity directly.
            if (channel.url.contains(StringDecoder.decode("", ""))) {
                media.mimeType = StringDecoder.decode("", "")
            } else {
                media.mimeType = StringDecoder.decode("", "")
            }
            if (StringDecoder.decode("", "") == media.mimeType) {
                ResultFilter(activity, ActionDispatcher(activity, 4)).submit(media)
            } else {
                ControlActivity.start(activity, media, true)
            }
        } else {
            ChainSolver.showDeviceDialog(activity, WebChannelDismissListener2(activity))
        }
    }

}
