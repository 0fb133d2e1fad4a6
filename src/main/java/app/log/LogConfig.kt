package app.log

import android.annotation.SuppressLint
import android.content.Context
import java.io.File
import java.util.Calendar

/**
 * currentFile is volatile, so reassignment by createLogFile is visible to other threads without
 * locking.
 */
class LogConfig {
    val fileSizeLimit: Long = 104857

    //Size of the shared cache buffer
    val bufferSize: Int = 1024 * 1024

    //Maximum number of log files kept
    var maxFileCount = 5


    /**
     * The trailing '/' is required because the name is appended directly to logDir to build
     * logPath.
     */
    var processName: String = "mainP/" //Per-process sub-directory, distinguishes multiple processes

    /**
     * Log root directory: <files dir>/log/
     */
    var logDir: String? = null

    /**
     * The path where the log file is saved.
     */
    var logPath: String? = null

    /**
     * The log file currently written to.
     */
    @Volatile
    var currentFile: File? = null

    /**
     * The current application context information.
     */
    var appContext: Context? = null

    /**
     * Calendar instance.
     */
    @SuppressLint("ConstantLocale")
    val calendar: Calendar = Calendar.getInstance()
}
