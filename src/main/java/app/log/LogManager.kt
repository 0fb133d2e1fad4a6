/*
 * Holds the logging state shared across the package: the LogConfig installed by LogInitTask, two
 * mapped buffers, a cached StatFs and a single-thread executor. LogFiles works on files in
 * config.logPath named log_<index>_<timestamp>. It creates the next index, parses indexes and
 * deletes the lowest-indexed files beyond a count. Every LogFiles file operation reads config:
 * with a null config, createLogFile returns null and deleteOldFiles finds no directory.
 */
package app.log

import android.os.Environment
import android.os.StatFs
import android.text.TextUtils
import app.buffer.BillingBridge
import java.io.File
import java.nio.MappedByteBuffer
import java.util.Arrays
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import text.StringMatcher

object LogManager {

    var config: LogConfig? = null

    object LogFiles {
        /**
         * Whether the data partition has more than 10 MB available.
         */
        val isDiskEnoughSpace: Boolean
            get() {
                // The StatFs is created once and cached in storageStats, and restat refreshes it
                // on each read. The threshold is 10 * 1024 * 1024 = 10485760 available bytes. Any
                // Exception or Error yields false, which makes createLogFile refuse to create a
                // file.
                try {
                    val storageDirectory = Environment.getDataDirectory()
                    if (storageStats == null) {
                        storageStats = StatFs(storageDirectory.path)
                    }
                    storageStats!!.restat(storageDirectory.path)
                    return storageStats!!.availableBytes > 10 * 1024 * 1024
                } catch (e: Exception) {
                    e.printStackTrace()
                } catch (error: Error) {
                    error.printStackTrace()
                }
                return false
            }

        fun createLogFile(oldIndex: Int): File? {
            val filePath: String? = config?.logPath
            var result: File? = null
            if (filePath != null) {
                // On low space or a thrown exception, result stays null, and that null still
                // overwrites config.currentFile below.
                if (!isDiskEnoughSpace) {
                    LogBuffer.appendLine("File creation failed! The current remaining space on the phone is less than 10MB")
                } else {
                    try {
                        val dir = File(filePath)
                        if (!dir.exists()) {
                            dir.mkdirs()
                        }
                        // Example: oldIndex 2 produces <logPath>log_3_<current millis>.
                        val targetFile = File(
                            filePath + "log_" + (oldIndex + 1) + "_" + System.currentTimeMillis()
                        )
                        targetFile.createNewFile()
                        result = targetFile
                    } catch (e: Exception) {
                        LogBuffer.appendLine("File creation failed! oldIndex = $oldIndex")
                        e.printStackTrace()
                    }
                }
            }
            config?.currentFile = result
            return result
        }

        fun deleteOldFiles(targetMaxSaveTime: Int?) {
            // Number of logs stored by the default is 5
            val targetMaxSaveCount = targetMaxSaveTime ?: 5
            val targetDir = File(config?.logPath ?: "")
            if (targetDir.exists() && targetDir.isDirectory) {
                val allFiles = targetDir.listFiles()
                if (allFiles != null && allFiles.size > targetMaxSaveCount) {
                    if (allFiles.size > 1) {
                        // Sort by file index, ascending
                        Arrays.sort(allFiles) { o1: File, o2: File ->
                            BillingBridge.compare(
                                parseIndex(o1.name),
                                parseIndex(o2.name)
                            )
                        }
                    }
                    val deleteCount = allFiles.size - targetMaxSaveCount
                    LogBuffer.appendDebugLine("Redundant log files will be deleted, number is $deleteCount")
                    for (i in 0 until deleteCount) {
                        LogBuffer.appendDebugLine("delete file: " + allFiles[i].name)
                        allFiles[i].delete()
                    }
                    LogBuffer.appendDebugLine("Deletion completed, number of remaining log files: " + targetDir.listFiles()?.size)
                }
            }
        }

        fun parseIndex(name: String?): Int {
            // Returns 0 for null, empty or underscore-free names and for any split count other
            // than three; "log_3_123" gives 3. A non-numeric middle part makes toInt throw
            // NumberFormatException.
            if (TextUtils.isEmpty(name) || !StringMatcher.contains(name!!, "_")) {
                return 0
            }
            val split = StringMatcher.split(name, arrayOf("_"))
            return if (split.size != 3) 0 else split[1].toInt()
        }

        // Reads the leading long of the mapped buffer, resetting the buffer before and after
        fun readMappedLong(): Long {
            // flip followed by clear leaves position 0 and limit at capacity, so getLong reads the
            // first eight bytes. The same pair afterwards resets the buffer for the next reader. A
            // null buffer yields 0.
            mappedBuffer?.flip()
            mappedBuffer?.clear()
            val long = mappedBuffer?.getLong() ?: 0L
            mappedBuffer?.flip()
            mappedBuffer?.clear()
            return long
        }
    }

    var mappedBuffer: MappedByteBuffer? = null
    var cacheBuffer: MappedByteBuffer? = null
    var storageStats: StatFs? = null
    /**
     * One worker thread with a queue of 200000 tasks. DiscardPolicy silently drops any task
     * submitted while the queue is full.
     */
    val executor: ThreadPoolExecutor =
        ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
            LinkedBlockingQueue(200000), ThreadPoolExecutor.DiscardPolicy())
}
