/*
 * Runs one of several unrelated posted jobs, chosen by an integer kind, casting target to the type
 * that kind expects; a mismatched kind and target, or a null target, fails at run time except for
 * kind 7, which accepts null. Jobs range from flushing batched results and refreshing session
 * state, through starting device scanning with the background service and rebuilding the
 * recent-video list, to pushing a ConnectStatus to every connection observer. Any kind outside 0
 * to 9 falls to that last broadcast.
 */
package app.task2

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import app.buffer.BillingBridge
import app.cast.mediacontrol.BusyResetResponseListener
import app.cast.mediacontrol.MediaCastFragment
import app.sellero.CastMediaController
import app.sellero.ListCallback
import app.sellero.ServiceStarter
import app.sellero.StoragePaths
import app.sellero.VideoItem
import gdpr.GdprSettings
import binding.FragmentAudioBinding
import binding.ActivityControlBinding
import status.ConnectStatus
import lifecycle.DebugLog
import remote.control.tv.firetv.firestick.activity.ActivityFeedback
import remote.control.tv.firetv.firestick.activity.ControlActivity
import remote.control.tv.firetv.firestick.activity.DeviceSearchActivity
import remote.control.tv.firetv.firestick.activity.WebCastImageActivity
import remote.control.tv.firetv.firestick.base.BaseApp
import remote.control.tv.firetv.firestick.cast.BackgroundService
import remote.control.tv.firetv.firestick.cast.MediaInfo2
import remote.control.tv.firetv.firestick.cast.PlaylistLoader
import remote.control.tv.firetv.firestick.fragments.AudioFragment
import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager
import scan.DeviceScanner
import app.session.SessionManager as SessionState
import state.StateProcessor
import java.io.File

class DispatchRunnable(val target: Any?, val kind: Int) : Runnable {

    override fun run() {
        val action = kind
        when (action) {
            0 -> {
                val sink = target as BatchedResults
                // scheduled is cleared and delegate.dispatch() runs while the sink's monitor is
                // held, so other code locking the same sink sees both steps as one.
                synchronized(sink) {
                    sink.scheduled = false
                    sink.delegate.dispatch()
                    return
                }
            }
            1 -> {
                val activity = target as Activity
                val handler = GdprSettings.mainHandler
                // Destroyed activities are skipped so session state is never updated from a dead
                // activity.
                if (!activity.isDestroyed) {
                    SessionState.getInstance().update(activity)
                }
                return
            }
            2 -> {
                val processor = target as StateProcessor
                val groupMap = StateProcessor.groupMap
                // release runs in finally, so it happens even when process throws; the exception
                // still propagates.
                try {
                    processor.process()
                } finally {
                    processor.release()
                }
                return
            }
            3 -> {
                val activity = target as ActivityFeedback
                val defaultIndex = ActivityFeedback.DEFAULT_INDEX
                activity.finish()
                return
            }
            4 -> {
                val activity = target as ControlActivity
                val companion = ControlActivity.Companion
                val binding = activity.binding as ActivityControlBinding
                // Copies the row's current measured height into its layout params, fixing its
                // size; no requestLayout is issued here, so the change applies on the next layout
                // pass.
                binding.contentRow.layoutParams.height = binding.contentRow.height
                return
            }
            5 -> {
                val activity = target as DeviceSearchActivity
                val companion = DeviceSearchActivity.Companion
                val viewModel = activity.viewModel
                val scanner = DeviceScanner.instance
                // Scanning starts before the listener is attached; the contains check stops
                // repeated runs from registering it twice, and onStateChanged hands it the current
                // state at once instead of waiting for the next change.
                scanner.start()
                val listener = viewModel.scanListener
                if (listener != null) {
                    val listeners = scanner.listeners
                    if (!listeners.contains(listener)) {
                        listeners.add(listener)
                    }
                    listener.onStateChanged(scanner.currentState)
                }
                val logTag = BackgroundService.LOG_TAG
                val applicationContext = BaseApp.instance.applicationContext
                ServiceStarter()
                    .startServiceSafely(applicationContext, Intent(applicationContext, BackgroundService::class.java), false)
                return
            }
            6 -> {
                val activity = target as WebCastImageActivity
                val defaultIndex = WebCastImageActivity.DEFAULT_INDEX
                // Null-safe: nothing happens when no loading dialog is showing.
                val loadingDialog = activity.loadingDialog
                if (loadingDialog != null) {
                    loadingDialog.dismiss()
                }
                return
            }
            7 -> {
                val callback = target as ListCallback?
                if (PlaylistLoader.recentChannels != null && Build.VERSION.SDK_INT < 30) {
                    if (callback != null) {
                        // Drop cached entries whose files no longer exist
                        val missing = ArrayList<MediaInfo2>()
                        // Missing entries are collected first and removed afterwards, so the list
                        // is never modified while it is being indexed.
                        var index = 0
                        while (index < PlaylistLoader.recentChannels.size) {
                            val item = PlaylistLoader.recentChannels[index]
                            if (!StoragePaths.fileExists(item.url)) {
                                missing.add(item)
                            }
                            index++
                        }
                        if (!missing.isEmpty()) {
                            PlaylistLoader.recentChannels.removeAll(missing)
                        }
                        callback.onResult(PlaylistLoader.recentChannels)
                    }
                } else {
                    val applicationContext = BaseApp.instance.applicationContext
                    val list = ArrayList<MediaInfo2>()
                    if (applicationContext != null) {
                        val contentResolver = applicationContext.contentResolver
                        var cursor: Cursor?
                        try {
                            cursor = contentResolver.query(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null,
                                null, BillingBridge.decodeString("", "")
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            cursor = null
                        }
                        if (cursor != null) {
                            val columnIndex = cursor.getColumnIndex(BillingBridge.decodeString("", ""))
                            val columnIndex1 = cursor.getColumnIndex(BillingBridge.decodeString("", ""))
                            val columnIndex2 = cursor.getColumnIndex(BillingBridge.decodeString("", ""))
                            val columnIndex3 = cursor.getColumnIndex(BillingBridge.decodeString("", ""))
                            val columnIndex4 = cursor.getColumnIndex(BillingBridge.decodeString("", ""))
                            val columnIndex5 = cursor.getColumnIndex(BillingBridge.decodeString("", ""))
                            val columnIndex6 = cursor.getColumnIndex(BillingBridge.decodeString("", ""))
                            while (cursor.moveToNext()) {
                                var duration = 0L
                                var path: String? = null
                                var label: String? = null
                                // Any read failure stops the whole loop; rows already added are
                                // kept.
                                try {
                                    duration = cursor.getLong(columnIndex)
                                    cursor.getLong(columnIndex1)
                                    cursor.getString(columnIndex2)
                                    cursor.getInt(columnIndex3)
                                    cursor.getInt(columnIndex4)
                                    path = cursor.getString(columnIndex5)
                                    label = cursor.getString(columnIndex6)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    break
                                }
                                // Skip clips shorter than one second
                                if (duration >= 1000L && path != null) {
                                    val file = File(path)
                                    // On API 30 and above the row is kept without a File.exists
                                    // check.
                                    if (Build.VERSION.SDK_INT >= 30 || file.exists()) {
                                        val item = VideoItem()
                                        item.url = path
                                        StoragePaths.stripExtension(path)
                                        // The title is the full file name, extension included.
                                        item.title = file.name
                                        // File.lastModified returns 0 for a file that does not
                                        // exist, which can happen on the API 30+ path.
                                        item.timestamp = file.lastModified()
                                        if (label != null) {
                                            item.label = label
                                        }
                                        item.duration = duration
                                        list.add(item)
                                    }
                                }
                            }
                            // Closed after the loop, including when the loop ends through the
                            // break above.
                            DebugLog.closeCursor(cursor)
                        }
                    }
                    // The cache is replaced even when the list is empty, for example when the
                    // context was null or the query failed.
                    PlaylistLoader.recentChannels = list
                    if (callback != null) {
                        callback.onResult(list)
                    }
                }
                return
            }
            8 -> {
                val fragment = target as AudioFragment
                val initialState = AudioFragment.INITIAL_STATE
                Log.e(
                    BillingBridge.decodeString("", ""),
                    BillingBridge.decodeString("", "") + (fragment.binding as FragmentAudioBinding).recyclerList.childCount
                )
                return
            }
            9 -> {
                val fragment = target as MediaCastFragment
                val defaultFlag = MediaCastFragment.DEFAULT_FLAG
                val start = fragment.lastUpdateStart
                // Rewinds by the stored start value, then resets it to 0 so the same amount is not
                // applied on a later run.
                CastMediaController.instance.rewindBy(start, BusyResetResponseListener())
                fragment.lastUpdateStart = 0L
                return
            }
            else -> {
                val state = target as ConnectStatus
                // Observers are notified in list order with the same ConnectStatus object.
                for (observer in FireTVConnectManager.statusObservers) {
                    observer.onChanged(state)
                }
                return
            }
        }
    }
}
