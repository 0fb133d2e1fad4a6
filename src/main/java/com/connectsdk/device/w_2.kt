package com.connectsdk.device

import android.os.Process
import android.os.StrictMode
import app.task.TaskRunner
import app.cast.mediacontrol.MediaCastFragment
import app.cast.mediacontrol.ResumeProgressRunnable
import app.sellero.AppExecutors
import app.sellero.CastMediaController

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
            // the media's kept cast position: when there is one, the player offers to resume from it
            9 -> {
                val fragment = second as MediaCastFragment
                val position = CastMediaController.getCachedPosition(first as String?)
                if (position > 0L) {
                    AppExecutors.INSTANCE.mainHandler.post(
                        ResumeProgressRunnable(fragment, position, CastMediaController.getDuration())
                    )
                }
            }
        }
    }
}
