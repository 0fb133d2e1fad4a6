/*
 * Sets up LogManager's file logging for the current process as a Runnable. It reads the process
 * name from /proc, installs a fresh LogConfig and clamps the file count. It then resolves a
 * storage directory, picks or creates the current log file and prunes old ones, reporting progress
 * to LogBuffer. LogManager.config is replaced before the later early return, so a failed run still
 * leaves a partly filled config whose logDir and logPath stay null.
 */
package app.log

import ads.callbacks.Analytics
import android.content.Context
import android.os.Build
import android.os.Process
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import text.StringMatcher
import text.StringUtils

class LogInitTask(val context: Context, val maxSize: Int) : Runnable {

    override fun run() {
        if (context.applicationContext == null) {
            LogBuffer.appendLine("applicationContext is empty，LogWriterConfig init failed.")
            return
        }
        var curProcess: String? = null
        // Gets the name of the current process
        try {
            // /proc/<pid>/cmdline holds the process name followed by NUL bytes, and trimming every
            // char <= ' ' strips those NULs and any whitespace. A null first line throws inside
            // the try and leaves curProcess null.
            val CMDLINE_PATH = "/proc/" + Process.myPid() + "/cmdline"
            val processFile = File(CMDLINE_PATH)
            val bufferedReader = BufferedReader(FileReader(processFile))
            curProcess = bufferedReader.readLine().trim { it <= ' ' }
            bufferedReader.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val basePackageName = context.packageName
        // A process whose name differs from the package name counts as a sub-process, and so does
        // a null name.
        val hasSubProcess = curProcess != basePackageName
        LogBuffer.appendDebugLine("current process$curProcess,package = $basePackageName")
        LogManager.config = LogConfig()
        //------- Set the name of the process
        if (hasSubProcess) {
            // A sub-process gets its own directory: its process name run through
            // StringUtils.replace against the package name, or "err" when the name is unknown,
            // plus a trailing slash. The main process keeps "mainP/".
            LogManager.config?.processName =
                (if (curProcess != null) StringUtils.replace(curProcess, basePackageName, "") else "err") + "/"
        }
        //------- Number of log files to keep
        // Valid range is 2..10; otherwise 2 for a sub-process and 4 for the main process
        val defaultTargetSize = if (hasSubProcess) 2 else 4
        var targetMaxSize = maxSize
        // Example: maxSize 12 in the main process logs a warning and becomes 4, while maxSize -1
        // in a sub-process becomes 2 with no warning.
        if (targetMaxSize < 2 || targetMaxSize > 10) {
            // -1 selects the default without a warning
            if (targetMaxSize != -1) {
                LogBuffer.appendLine("maxSize:" + targetMaxSize + "illegal, allow range 2~10, please rest：" + defaultTargetSize)
            }
            targetMaxSize = defaultTargetSize
        }
        //---------------- Use device-protected storage where available
        LogManager.config
            ?.appContext = context.applicationContext
        var appContext = LogManager.config?.appContext
        // On API 24 and above, a context that is not already device-protected is swapped for its
        // device-protected storage context, so filesDir resolves there.
        if (appContext != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !appContext.isDeviceProtectedStorage) {
            appContext = appContext.createDeviceProtectedStorageContext()
        }
        val logDir = appContext?.filesDir?.absolutePath
        // Without a storage directory there is nothing to set up
        if (logDir.isNullOrEmpty()) {
            LogBuffer.appendDebugLine("Log path is empty. LogWriterConfig init failed.")
            return
        }
        // maxFileCount is set only after the directory check passes; after an early return it
        // keeps LogConfig's default of 5.
        LogManager.config?.maxFileCount = targetMaxSize
        //--------------------------------------
        LogBuffer.appendDebugLine("process:" + LogManager.config?.processName + ",The available space for the log is " + LogManager.config?.maxFileCount)
        // logPath becomes logDir plus processName. Because processName ends with a slash,
        // createLogFile can append file names directly.
        LogManager.config?.logDir = Analytics.concat(logDir, "/log/")
        //--------------------------------------
        LogManager.config
            ?.logPath = LogManager.config?.logDir + (LogManager.config?.processName ?: "")
        //--------------------------------------
        // Pick the log file with the highest index as the current one
        val mmapLogPath = LogManager.config?.logPath
        var finalLogFile: File? = null
        if (!mmapLogPath.isNullOrEmpty()) {
            val targetDir = File(mmapLogPath)
            if (!targetDir.exists()) {
                targetDir.mkdirs()
            }
            val allFiles = targetDir.listFiles()
            // An empty or unlistable directory gets log_1_<millis>, because createLogFile adds one
            // to the index it is given. That call returns null when disk space is short.
            if (allFiles == null || allFiles.isEmpty()) {
                // Create an initial log file
                finalLogFile = LogManager.LogFiles.createLogFile(0)
                LogBuffer.appendDebugLine("Create initial files: " + finalLogFile?.absolutePath)
            } else {
                // Log files are named log_<index>_<timestamp>
                var validFile = allFiles[0]
                for (i in allFiles.indices) {
                    LogBuffer.appendDebugLine(allFiles[i].name + " was last modified:" + allFiles[i].lastModified())
                    // Names containing a dot are skipped as candidates, but allFiles[0] is the
                    // starting pick whatever its name.
                    if (StringMatcher.contains(allFiles[i].name, ".")) {
                        continue
                    }
                    // parseIndex returns 0 for names not shaped like log_<index>_<timestamp>, and
                    // only a strictly higher index replaces the pick, so among equal indexes the
                    // earlier listed file wins.
                    if (LogManager.LogFiles.parseIndex(validFile.name) < LogManager.LogFiles.parseIndex(allFiles[i].name)) {
                        validFile = allFiles[i]
                    }
                }
                finalLogFile = validFile
                LogBuffer.appendDebugLine("ValidFile finally determined to be " + finalLogFile.name)
            }
        }
        // A null finalLogFile, from an empty logPath or a failed creation, is stored as is.
        // deleteOldFiles then prunes down to the count chosen above.
        LogManager.config?.currentFile = finalLogFile
        LogManager.LogFiles.deleteOldFiles(LogManager.config?.maxFileCount)
    }
}
