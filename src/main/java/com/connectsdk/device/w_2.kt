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
            7 -> {
                val collector = first as ads.urls.ResourceUrlCollector
                val listener = second as app.api.ResultListener?
                listener?.onResult(if (collector.collected.size > 0) collector.collected else null)
            }
        }
    }
}
