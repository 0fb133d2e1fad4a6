/*
 * Records an uncaught exception's full stack trace, tagged with the thread's name and id, under
 * the "activity" category. It then passes the same thread and throwable to the handler given at
 * construction, if there is one.
 */
package app.log

import app.devices.LogUtil as MmapLogWriter
import java.io.PrintWriter
import java.io.StringWriter

class CrashHandler(val defaultHandler: Thread.UncaughtExceptionHandler?) :
    BaseExceptionHandler() {
    override fun uncaughtException(thread: Thread, ex: Throwable) {
        val threadName = thread.name
        val threadId = thread.id
        val stringWriter = StringWriter()
        val printWriter = PrintWriter(stringWriter)
        ex.printStackTrace(printWriter)
        val log = stringWriter.toString()
        // The message has the shape Thread:<name>_<id>==><trace> and is stamped with
        // MmapLogWriter.currentTimeString().
        MmapLogWriter.writeLog("Thread:" + threadName + "_" + threadId + "==>" + log, MmapLogWriter.currentTimeString(), "activity")
        defaultHandler?.let {
            LogBuffer.appendLine("Custom exceptionHandler，oldHandler")
            it.uncaughtException(thread, ex)
        }
    }
}
