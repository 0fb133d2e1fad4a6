/*
 * Defers one of two actions chosen by a type code. Type 0 treats the arguments as text, time
 * string and category for MmapLogWriter.writeLog. Any other type submits w_2(1, runnable, config)
 * to the HistoryRecord's executor. Wrong argument types throw ClassCastException.
 */
package app.log

import app.devices.LogUtil as MmapLogWriter
import app.task.HistoryRecord
import app.task.TaskRunner
import com.connectsdk.device.w_2

class WrappedTask(val args1: Any?, val args2: Any?, val args3: Any?, val type: Int) : Runnable {
    override fun run() {
        if (type == 0){
            val text = args1 as String?
            val currentTime = args2 as String
            val cateName = args3 as String
            // A null text throws NullPointerException here, at the !! dereference.
            MmapLogWriter.writeLog(text!!, currentTime, cateName)
        } else {
            val record = args1 as HistoryRecord
            val runnable = args2 as Runnable
            val config = args3 as TaskRunner.ThreadConfig
            record.executor.execute(w_2(1, runnable, config))
        }
    }
}
