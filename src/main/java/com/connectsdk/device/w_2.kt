package com.connectsdk.device

import android.os.Process
import android.os.StrictMode
import app.task.TaskRunner

/** The app's runnable of several small tasks, chosen by [kind], on [first] with [second]. */
class w_2(val kind: Int, val first: Any?, val second: Any?) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val runnable = first as Runnable
                val config = second as TaskRunner.ThreadConfig
                Process.setThreadPriority(config.priority)
                config.policy?.let { StrictMode.setThreadPolicy(it) }
                runnable.run()
            }
            // a page handed to the browser by its intent (a history row, another screen): open it
            3 -> (first as remote.control.tv.firetv.firestick.activity.BrowserActivity)
                .openSearchResults((second as android.content.Intent).getStringExtra(app.buffer.BillingBridge.decodeString("", "")))
            7 -> {
                val collector = first as ads.urls.ResourceUrlCollector
                val listener = second as app.api.ResultListener?
                listener?.onResult(if (collector.collected.size > 0) collector.collected else null)
            }
            // the notification's update held back while the last one was under 1.5 s old
            6 -> (first as app.sellero.MediaNotifier).updateNotification(second as app.sellero.MediaItem?)
            // a photo/video folder's files handed to its grid on the UI thread
            8 -> (first as app.cast.mediacontrol.MediaFolderFragment.FileListFragment).activity
                ?.runOnUiThread(app.dispatch.DispatchTask(3, first, second!!))
            // the media's kept cast position: when there is one, the player offers to resume from it
            9 -> {
                val position = app.sellero.CastMediaController.getCachedPosition(first as String?)
                if (position > 0L) {
                    app.sellero.AppExecutors.INSTANCE.mainHandler.post(app.cast.mediacontrol.ResumeProgressRunnable(
                        second as app.cast.mediacontrol.MediaCastFragment, position, app.sellero.CastMediaController.getDuration()))
                }
            }
        }
    }
}
