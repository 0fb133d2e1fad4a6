/*
 * Keeps an app-wide log in memory-mapped files and gathers small static helpers (character and
 * radix checks, flag masks, binary search, a 64-to-32-byte limb reduction, coroutine and
 * continuation plumbing, analytics events) in one companion object. Log calls go through logAsync,
 * which timestamps a message and queues it on LogStore.executor. writeLog formats a record and
 * appends it to the current log file through two mappings that live in LogStore: mappedBuffer over
 * an 8-byte header holding the saved content size, and cacheBuffer over the content area after it.
 * initBuffer must set up both mappings before any write, and mapBuffer enlarges the content
 * mapping. switchFile moves to a new file once the size limit would be passed. Instances of the
 * class hold no state and only answer the small interface methods at the bottom.
 */
package app.devices

import adsclient.SettingManagerCreatorProxy
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.alpha.utils.FbFileProvider
import capabilities.Capability
import com.google.android.gms.common.internal.Objects
import com.google.android.gms.internal.ads.zzcav
import com.google.android.gms.internal.measurement.zzoj
import com.google.firebase.analytics.FirebaseAnalytics
import continuations.Resumable
import dispatch.DispatchMarkers
import dispatch.DispatchedCall
import dispatch.ScopedJob
import encoding.CharsetHolder
import flags.FlagRegistry
import flags.FlagSupplier
import functions.BinaryFunction
import indexing.IndexedTable
import intrinsics.SuspendState
import java.io.File
import java.util.Properties
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.net.InetAddress
import java.net.UnknownHostException
import java.nio.channels.FileChannel
import jobs.ActiveState
import jobs.CancellableCall
import jobs.CompletedCall
import jobs.FailedResult
import jobs.JobStates
import lifecycle.Resettable
import app.log.LogBuffer
import app.log.LogManager as LogStore
import app.log.WrappedTask
import network.HostResolver
import options.OptionFlag
import packing.IntPair
import platform.PlatformFeatures
import rewards.RewardInfo
import scalar.ScalarBytes
import telemetry.CrashReporter
import tracking.ContextHolder
import tracking.EventTracker
import views.ViewBinder

/**
 * Instances carry no fields, so every instance behaves the same; all logging and helper logic is
 * static in the companion object.
 */
class LogUtil :
    StackTraceTrimmer,
    zzcav,
    FlagSupplier,
    RewardInfo,
    HostResolver,
    ViewBinder,
    Resettable {

    companion object {

        @JvmField
        var enabled: Boolean = false

        /** Set when the notification is shown; the main screen reads and clears it. */
        @JvmField
        var sInitialized: Boolean = false

        /**
         * Attribute id tables. Positions within each array are fixed, so inserting or reordering
         * an id shifts the position of every later entry for any code that reads values by index.
         */
        @JvmField
        val nameIdTagAttrs: IntArray = intArrayOf(android.R.attr.name, android.R.attr.id, android.R.attr.tag)

        @JvmField
        val nameTagAttrs = intArrayOf(
            android.R.attr.name,
            android.R.attr.tag
        )

        /**
         * Two separate shared instances; since the class has no instance state they act
         * identically and differ only in identity.
         */
        @JvmField
        val sDefaultInstance = LogUtil()

        @JvmField
        val sAltInstance = LogUtil()

        @JvmField
        val colorAlphaLStarAttrs: IntArray = intArrayOf(
            android.R.attr.color,
            android.R.attr.alpha,
            android.R.attr.lStar,
            com.connectsdk.R.attr.alpha,
            com.connectsdk.R.attr.lStar
        )

        @JvmField
        val fontProviderAttrs = intArrayOf(
            com.connectsdk.R.attr.fontProviderAuthority,
            com.connectsdk.R.attr.fontProviderCerts,
            com.connectsdk.R.attr.fontProviderFetchStrategy,
            com.connectsdk.R.attr.fontProviderFetchTimeout,
            com.connectsdk.R.attr.fontProviderPackage,
            com.connectsdk.R.attr.fontProviderQuery,
            com.connectsdk.R.attr.fontProviderSystemFontFamily
        )

        @JvmField
        val fontAttrs: IntArray = intArrayOf(
            android.R.attr.font,
            android.R.attr.fontWeight,
            android.R.attr.fontStyle,
            android.R.attr.ttcIndex,
            android.R.attr.fontVariationSettings,
            com.connectsdk.R.attr.font,
            com.connectsdk.R.attr.fontStyle,
            com.connectsdk.R.attr.fontVariationSettings,
            com.connectsdk.R.attr.fontWeight,
            com.connectsdk.R.attr.ttcIndex
        )

        @JvmField
        val gradientAttrs = intArrayOf(
            android.R.attr.startColor,
            android.R.attr.endColor,
            android.R.attr.type,
            android.R.attr.centerX,
            android.R.attr.centerY,
            android.R.attr.gradientRadius,
            android.R.attr.tileMode,
            android.R.attr.centerColor,
            android.R.attr.startX,
            android.R.attr.startY,
            android.R.attr.endX,
            android.R.attr.endY
        )


        @JvmField
        val gradientColorItemAttrs: IntArray = intArrayOf(
            android.R.attr.color,
            android.R.attr.offset
        )

        /**
         * Replaces the file "fbT" inside the given directory with content, creating the directory
         * when it is missing; failures are printed and never thrown.
         */
        @JvmStatic
        fun writeToFile(content: String, logFilePlusPath: String) {
            var fileOutputStream1: FileOutputStream? = null
            try {
                val dir = File(logFilePlusPath)
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                // The existing file is deleted and recreated, so opening in append mode below
                // still writes onto an empty file and the old content is lost.
                val file = File(dir.absolutePath + File.separator + "fbT")
                if (file.exists()) {
                    file.delete()
                }
                file.createNewFile()
                if (file.exists()) {
                    val stream = FileOutputStream(file, true)
                    fileOutputStream1 = stream
                    try {
                        val bytes = content.toByteArray(CharsetHolder.charset)
                        stream.write(bytes)
                        stream.flush()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } catch (e: Error) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (e: Error) {
                e.printStackTrace()
            } finally {
                // Only the stream opened at the inner step is tracked here, so it is closed
                // whether the write succeeded or threw.
                fileOutputStream1?.close()
            }
        }

        /**
         * Maps the content region of the log file into LogStore.cacheBuffer, or clears cacheBuffer
         * when the disk check fails.
         */
        @JvmStatic
        fun mapBuffer(fileChannel: FileChannel?, savedSize: Long, length: Int) {
            // On low space cacheBuffer becomes null, which writeLog treats as an initialization
            // failure and so drops the record.
            if (!LogStore.LogFiles.isDiskEnoughSpace) {
                LogBuffer.appendLine("Expansion failed! The current mobile phone space is less than 10MB")
                LogStore.cacheBuffer = null
                return
            }
            // Example: savedSize 1000, length 200 and a config fileSizeLimit of 0 map bytes 1008
            // to 1208; without a config the limit term is 0. On an exception cacheBuffer keeps its
            // previous value and the error goes to CrashReporter together with the LogBuffer text.
            try {
                // content starts after the 8-byte header that stores the saved size
                LogStore.cacheBuffer = fileChannel?.map(
                    FileChannel.MapMode.READ_WRITE,
                    savedSize + 8L,
                    (LogStore.config?.fileSizeLimit ?: 0L) + length
                )
            } catch (e: Exception) {
                CrashReporter.getInstance()
                    .recordException(Exception("${e.message}\n${LogBuffer.buffer}"))
            }
        }

        /**
         * Accepts radixes 2 through 36 inclusive, the range whose digits fit in 0-9 plus a-z; the
         * message prints the range as "2..36".
         */
        @JvmStatic
        fun checkRadix(i: Int) {
            if (!(2 <= i && i <= 36)) {
                throw IllegalArgumentException("radix $i was not in valid range ${2..36}")
            }
        }

        /**
         * Exact equality short-circuits; case folding is attempted only when ignoreCase is set.
         */
        @JvmStatic
        fun charsEqual(c: Char, c2: Char, ignoreCase: Boolean): Boolean {
            if (c == c2) {
                return true
            }
            if (!ignoreCase) {
                return false
            }
            // Example: 'a' and 'A' both upper-case to 'A', so the method returns true without
            // reaching the lower-case check.
            val upperCase = c.uppercaseChar()
            val upperCase2 = c2.uppercaseChar()
            if (upperCase != upperCase2) {
                // The lower-case forms are compared as a second chance for characters whose
                // upper-case forms differ but whose lower-case forms agree.
                val lowerCase = upperCase.lowercaseChar()
                if (lowerCase.code != upperCase2.lowercaseChar()
                        .code
                ) {
                    return false
                }
            }
            return true
        }

        /**
         * Prepares both mappings for a write of bytes. Returns 0 when both are ready, -1 when the
         * write would overflow the buffer limit (the caller then switches files), and -2 on a null
         * file, a missing parent, an open failure or a failed content mapping.
         */
        @JvmStatic
        fun initBuffer(file: File?, bytes: ByteArray): Int {
            // Without a parent directory the file cannot be created, so this counts as a hard
            // failure rather than as full.
            if (file == null || file.parentFile == null) {
                return -2
            }
            if (!file.exists()) {
                val parentFile = file.parentFile
                if (!parentFile.exists()) {
                    file.parentFile.mkdirs()
                }
                file.createNewFile()
            }
            // A file that cannot be opened for read-write yields -2 instead of throwing.
            val randomAccessFile = try {
                RandomAccessFile(file, "rw")
            } catch (th: Throwable) {
                th.printStackTrace()
                null
            }
            if (randomAccessFile == null) {
                return -2
            }
            // The first 8 bytes of the file are the header that stores how many content bytes are
            // already saved.
            val channel = randomAccessFile.channel
            LogStore.mappedBuffer = channel.map(
                FileChannel.MapMode.READ_WRITE,
                0L, 8L
            )
            // The saved size is read through the header mapping just set, so it must come after
            // the map call.
            val savedSize = LogStore.LogFiles.readMappedLong()
            LogBuffer.appendLine(
                "Buffer init size: ${bytes.size}B,maximum limit: ${
                    LogStore.config?.bufferSize ?: 1048576
                }B,savedSize is $savedSize"
            )
            // Example: savedSize 1048000 plus a 1000-byte record exceeds the default 1048576-byte
            // limit, so the header mapping is dropped and -1 is returned; at savedSize 1000 the
            // same record fits.
            return if (bytes.size + savedSize > (LogStore.config?.bufferSize ?: 1048576)) {
                LogStore.mappedBuffer = null
                randomAccessFile.channel?.close()
                randomAccessFile.close()
                -1
            } else {
                // Content is appended after the header and the bytes already saved.
                val beginPosition = 8L + savedSize
                LogBuffer.appendLine("Buffer init：${file.absolutePath}, fileSize: ${file.length()}, $beginPosition ${bytes.size}")
                mapBuffer(channel, savedSize, bytes.size)
                LogBuffer.appendDebugLine("Buffer init success, savedSize = $savedSize ,beginPosition = $beginPosition")
                // Closing the channel does not invalidate mappings already created from it, so
                // both buffers stay usable after this.
                randomAccessFile.channel?.close()
                randomAccessFile.close()
                // mapBuffer can leave cacheBuffer null (low disk space or a mapping error), so
                // success is judged from both buffers, not from reaching this branch.
                if (LogStore.cacheBuffer != null && LogStore.mappedBuffer != null) 0 else -2
            }
        }

        /**
         * Null or empty messages are ignored. The timestamp is taken on the calling thread before
         * queueing, so it reflects when the call was made rather than when the executor runs the
         * task.
         */
        @JvmStatic
        fun logAsync(msg: String?, cateName: String, withTime: Boolean) {
            if (!TextUtils.isEmpty(msg)) {
                val timeString = if (withTime) currentTimeString() else ""
                LogStore.executor.execute(WrappedTask(msg, timeString, cateName, 0))
            }
        }

        /**
         * Builds "v" + the package versionName + the "version" property from the config.properties
         * asset; for versionName "1.2" and version "b3" the result is "v1.2b3".
         */
        @JvmStatic
        fun getVersionInfo(context: Context): String {
            var str: String
            try {
                val properties = Properties()
                // use closes the asset stream even when load throws.
                context.assets.open("config.properties").use { properties.load(it) }
                if (properties.containsKey("version")) {
                    str =
                        "v${context.packageManager.getPackageInfo(context.packageName, 0).versionName}" + properties.getProperty(
                            "version"
                        )
                } else {
                    // A properties file without a "version" key gives an empty string, the same as
                    // a missing file or any other failure.
                    str = ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
                str = ""
            } catch (e: Error) {
                e.printStackTrace()
                return ""
            }
            return str
        }

        /**
         * Binary search over table.offsets for i + 1, searching only the first entries.size slots.
         * Returns the index of an exact match, otherwise the insertion point.
         */
        @JvmStatic
        fun findIndex(table: IndexedTable, i: Int): Int {
            var binarySearch: Int
            val target = i + 1
            var length = table.entries.size - 1
            val offsets = table.offsets
            var low = 0
            while (true) {
                if (low <= length) {
                    // The unsigned shift keeps the midpoint non-negative even if low + length
                    // overflows Int.
                    val mid = (low + length) ushr 1
                    val value = offsets[mid]
                    if (value < target) {
                        low = mid + 1
                    } else if (value <= target) {
                        binarySearch = mid
                        break
                    } else {
                        length = mid - 1
                    }
                } else {
                    // Encodes the miss as -(insertion point) - 1; inv below turns it back into
                    // low. Example: offsets [0, 5, 10] and i = 6 give target 7, the search ends
                    // with low 2, and 2 is returned; i = 4 matches 5 exactly and returns 1.
                    binarySearch = -low - 1
                    break
                }
            }
            return if (binarySearch < 0) binarySearch.inv() else binarySearch
        }

        /**
         * Sums the available() byte counts of every uri in list plus uri and checks that the sum
         * stays under limit.
         */
        @JvmStatic
        fun hasEnoughSpace(activity: Activity, list: ArrayList<Uri>, uri: Uri, limit: Int): Boolean {
            var total = 0
            for (next in list) {
                // A stream that cannot be opened, or a null stream, adds 0 rather than failing the
                // whole check.
                total += try {
                    activity.contentResolver.openInputStream(next)?.use { it.available() }
                } catch (th: Throwable) {
                    th.printStackTrace()
                    null
                } ?: 0
            }
            val available = try {
                activity.contentResolver.openInputStream(uri)?.use { it.available() }
            } catch (th: Throwable) {
                th.printStackTrace()
                null
            } ?: 0
            // The comparison is strict, so a total exactly equal to limit returns false.
            return available + total < limit
        }

        /**
         * With no configured Calendar it returns raw epoch milliseconds as text.
         */
        @JvmStatic
        fun currentTimeString(): String {
            val calendar = LogStore.config?.calendar
                ?: return System.currentTimeMillis().toString()
            calendar.timeInMillis = System.currentTimeMillis()
            // Indices are the standard Calendar fields YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY,
            // MINUTE, SECOND and MILLISECOND; MONTH counts from zero, hence the +1. Fields are not
            // zero-padded, so 5 seconds prints as "5".
            return calendar[1].toString() + "-" + (calendar[2] + 1) + "-" + calendar[5] + " " + calendar[11] + ":" + calendar[12] + ":" + calendar[13] + "." + calendar[14]
        }

        /**
         * Throwable.addSuppressed rejects suppressing a throwable with itself, so identical
         * instances are skipped before the call goes through PlatformFeatures.current.
         */
        @JvmStatic
        fun addSuppressedIfNotSame(th: Throwable, exception: Throwable) {
            if (th !== exception) {
                PlatformFeatures.current.addSuppressed(th, exception)
            }
        }

        /**
         * Linear scan with null-tolerant equality; a null array has length 0 and gives false.
         */
        @JvmStatic
        fun containsElement(array: Array<Any?>?, value: Capability?): Boolean {
            var i = 0
            val length = array?.size ?: 0
            while (i < length) {
                // Returns true on the first matching position.
                if (Objects.equal(array?.get(i), value)) {
                    return i >= 0
                }
                i++
            }
            return false
        }

        @JvmStatic
        fun logActivity(msg: String?) {
            logCategory(msg, "activity")
        }

        /**
         * True only when every bit of flag's value is set in i; for a flag value of 6, i = 7
         * passes and i = 5 does not.
         */
        @JvmStatic
        fun hasFlags(i: Int, flag: OptionFlag): Boolean {
            val combineFlags = combineFlags(flag)
            return i and combineFlags == combineFlags
        }

        /**
         * Reduces the 64-byte input to 32 bytes, working on 21-bit limbs.
         */
        @JvmStatic
        fun pack21BitGroups(bytes: ByteArray): ByteArray {
            // Twenty-four limbs are read at 21-bit strides: limb n starts at bit 21·n, so s1 comes
            // from byte 2 shifted right by 5 (bit 16 + 5 = 21) and s2 from byte 5 shifted right by
            // 2 (bit 40 + 2 = 42). Each limb is masked to 21 bits except the top one.
            val s0 = (ScalarBytes.load3(0, bytes) and 0x1fffff).toLong()
            val s1 = (ScalarBytes.load4(2, bytes) shr 5) and 0x1fffffL
            val s2 = ((ScalarBytes.load3(5, bytes) shr 2) and 0x1fffff).toLong()
            val s3 = (ScalarBytes.load4(7, bytes) shr 7) and 0x1fffffL
            val s4 = (ScalarBytes.load4(10, bytes) shr 4) and 0x1fffffL
            val s5 = ((ScalarBytes.load3(13, bytes) shr 1) and 0x1fffff).toLong()
            val s6 = (ScalarBytes.load4(15, bytes) shr 6) and 0x1fffffL
            val s7 = ((ScalarBytes.load3(18, bytes) shr 3) and 0x1fffff).toLong()
            val s8 = (ScalarBytes.load3(21, bytes) and 0x1fffff).toLong()
            val s9 = (ScalarBytes.load4(23, bytes) shr 5) and 0x1fffffL
            val s10 = ((ScalarBytes.load3(26, bytes) shr 2) and 0x1fffff).toLong()
            val s11 = (ScalarBytes.load4(28, bytes) shr 7) and 0x1fffffL
            val s12 = (ScalarBytes.load4(31, bytes) shr 4) and 0x1fffffL
            val s13 = ((ScalarBytes.load3(34, bytes) shr 1) and 0x1fffff).toLong()
            val s14 = (ScalarBytes.load4(36, bytes) shr 6) and 0x1fffffL
            val s15 = ((ScalarBytes.load3(39, bytes) shr 3) and 0x1fffff).toLong()
            val s16 = (ScalarBytes.load3(42, bytes) and 0x1fffff).toLong()
            val s17 = (ScalarBytes.load4(44, bytes) shr 5) and 0x1fffffL
            val s18 = ((ScalarBytes.load3(47, bytes) shr 2) and 0x1fffff).toLong()
            val s19 = (ScalarBytes.load4(49, bytes) shr 7) and 0x1fffffL
            val s20 = (ScalarBytes.load4(52, bytes) shr 4) and 0x1fffffL
            val s21 = ((ScalarBytes.load3(55, bytes) shr 1) and 0x1fffff).toLong()
            val s22 = (ScalarBytes.load4(57, bytes) shr 6) and 0x1fffffL
            // s23 takes all remaining high bits from byte 60 upward, so it is not masked.
            val s23 = ScalarBytes.load4(60, bytes) shr 3
            // The highest limbs are folded into lower ones by multiplying with fixed constants and
            // adding or subtracting at positions 12 limbs down; the fold repeats after carries
            // until only 12 limbs remain.
            val t23 = s16 - s23 * 683901L
            val t24 = s23 * 136657L + s15 - s22 * 683901L
            val t25 = s22 * 136657L + (s14 - s23 * 997805L) - s21 * 683901L
            val t26 = s21 * 136657L + (s23 * 654183L + s13 - s22 * 997805L) - s20 * 683901L
            val t27 = s20 * 136657L + (s22 * 654183L + (s23 * 470296L + s12) - s21 * 997805L) - s19 * 683901L
            val t28 = s18 * 666643L + s6
            val t29 = s18 * 654183L + (s19 * 470296L + (s20 * 666643L + s8))
            val t30 = s18 * 136657L + (s20 * 654183L + (s21 * 470296L + (s22 * 666643L + s10)) - s19 * 997805L)
            // Adding 2^20 before the 21-bit shift rounds the carry to nearest, keeping each
            // remaining limb within about ±2^20 so later products fit in a Long.
            val t31 = (t28 + 1048576L) shr 21
            val t32 = s18 * 470296L + (s19 * 666643L + s7) + t31
            val t33 = t28 - (t31 shl 21)
            val t34 = (t29 + 1048576L) shr 21
            val t35 = s19 * 654183L + (s20 * 470296L + (s21 * 666643L + s9)) - s18 * 997805L + t34
            val t36 = (t30 + 1048576L) shr 21
            val t37 = s19 * 136657L + (s21 * 654183L + (s22 * 470296L + (s23 * 666643L + s11)) - s20 * 997805L) -
                    s18 * 683901L + t36
            val t38 = t30 - (t36 shl 21)
            val t39 = (t27 + 1048576L) shr 21
            val t40 = t26 + t39
            val t41 = (t25 + 1048576L) shr 21
            val t42 = t24 + t41
            val t43 = (t23 + 1048576L) shr 21
            val t44 = s17 + t43
            val t45 = (t32 + 1048576L) shr 21
            val t46 = t29 - (t34 shl 21) + t45
            val t47 = t32 - (t45 shl 21)
            val t48 = (t35 + 1048576L) shr 21
            val t49 = (t37 + 1048576L) shr 21
            val t50 = t27 - (t39 shl 21) + t49
            val t51 = t37 - (t49 shl 21)
            val t52 = (t40 + 1048576L) shr 21
            val t53 = t25 - (t41 shl 21) + t52
            val t54 = t40 - (t52 shl 21)
            val t55 = (t42 + 1048576L) shr 21
            val t56 = t23 - (t43 shl 21) + t55
            val t57 = t42 - (t55 shl 21)
            // The second folding pass works the same way on the carried results, removing limbs 12
            // to 17 of the intermediate value.
            val t58 = t38 + t48 - t44 * 683901L
            val t59 = t44 * 136657L + (t35 - (t48 shl 21)) - t56 * 683901L
            val t60 = t56 * 136657L + (t46 - t44 * 997805L) - t57 * 683901L
            val t61 = t57 * 136657L + (t44 * 654183L + t47 - t56 * 997805L) - t53 * 683901L
            val t62 = t53 * 136657L + (t56 * 654183L + (t44 * 470296L + t33) - t57 * 997805L) - t54 * 683901L
            val t63 = t50 * 666643L + s0
            val t64 = t50 * 654183L + (t54 * 470296L + (t53 * 666643L + s2))
            val t65 = t50 * 136657L + (t53 * 654183L + (t57 * 470296L + (t56 * 666643L + s4)) - t54 * 997805L)
            val t66 = (t63 + 1048576L) shr 21
            val t67 = t50 * 470296L + (t54 * 666643L + s1) + t66
            val t68 = t63 - (t66 shl 21)
            val t69 = (t64 + 1048576L) shr 21
            val t70 = t54 * 654183L + (t53 * 470296L + (t57 * 666643L + s3)) - t50 * 997805L + t69
            val t71 = t64 - (t69 shl 21)
            val t72 = (t65 + 1048576L) shr 21
            val t73 = t54 * 136657L + (t57 * 654183L + (t56 * 470296L + (t44 * 666643L + s5)) - t53 * 997805L) -
                    t50 * 683901L + t72
            val t74 = t65 - (t72 shl 21)
            val t75 = (t62 + 1048576L) shr 21
            val t76 = t61 + t75
            val t77 = t62 - (t75 shl 21)
            val t78 = (t60 + 1048576L) shr 21
            val t79 = t59 + t78
            val t80 = t60 - (t78 shl 21)
            val t81 = (t58 + 1048576L) shr 21
            val t82 = t51 + t81
            val t83 = t58 - (t81 shl 21)
            val t84 = (t67 + 1048576L) shr 21
            val t85 = t71 + t84
            val t86 = t67 - (t84 shl 21)
            val t87 = (t70 + 1048576L) shr 21
            val t88 = t74 + t87
            val t89 = t70 - (t87 shl 21)
            val t90 = (t73 + 1048576L) shr 21
            val t91 = t77 + t90
            val t92 = (t76 + 1048576L) shr 21
            val t93 = t80 + t92
            val t94 = t76 - (t92 shl 21)
            val t95 = (t79 + 1048576L) shr 21
            val t96 = t83 + t95
            val t97 = t79 - (t95 shl 21)
            val t98 = (t82 + 1048576L) shr 21
            val t99 = t82 - (t98 shl 21)
            val t100 = t98 * 666643L + t68
            val t101 = t73 - (t90 shl 21) - t98 * 683901L
            // From here the carries use a plain arithmetic shift with no rounding, so each limb
            // ends in 0 until 2^21 - 1 while any excess moves upward; the top carry t98 is folded
            // back once more.
            val t102 = t100 shr 21
            val t103 = t98 * 470296L + t86 + t102
            val t104 = t100 - (t102 shl 21)
            val t105 = t103 shr 21
            val t106 = t98 * 654183L + t85 + t105
            val t107 = t103 - (t105 shl 21)
            val t108 = t106 shr 21
            val t109 = t89 - t98 * 997805L + t108
            val t110 = t106 - (t108 shl 21)
            val t111 = t109 shr 21
            val t112 = t98 * 136657L + t88 + t111
            val t113 = t109 - (t111 shl 21)
            val t114 = t112 shr 21
            val t115 = t101 + t114
            val t116 = t112 - (t114 shl 21)
            val t117 = t115 shr 21
            val t118 = t91 + t117
            val t119 = t115 - (t117 shl 21)
            val t120 = t118 shr 21
            val t121 = t94 + t120
            val t122 = t118 - (t120 shl 21)
            val t123 = t121 shr 21
            val t124 = t93 + t123
            val t125 = t121 - (t123 shl 21)
            val t126 = t124 shr 21
            val t127 = t97 + t126
            val t128 = t124 - (t126 shl 21)
            val t129 = t127 shr 21
            val t130 = t96 + t129
            val t131 = t127 - (t129 shl 21)
            val t132 = t130 shr 21
            val t133 = t99 + t132
            val t134 = t130 - (t132 shl 21)
            val t135 = t133 shr 21
            val t136 = t133 - (t135 shl 21)
            // The last overflow t135 is folded in once more and carried through all 12 limbs again
            // so every output limb fits in 21 bits.
            val t137 = 666643L * t135 + t104
            val t138 = t119 - t135 * 683901L
            val t139 = t137 shr 21
            val t140 = 470296L * t135 + t107 + t139
            val t141 = t137 - (t139 shl 21)
            val t142 = t140 shr 21
            val t143 = 654183L * t135 + t110 + t142
            val t144 = t140 - (t142 shl 21)
            val t145 = t143 shr 21
            val t146 = t113 - 997805L * t135 + t145
            val t147 = t143 - (t145 shl 21)
            val t148 = t146 shr 21
            val t149 = 136657L * t135 + t116 + t148
            val t150 = t146 - (t148 shl 21)
            val t151 = t149 shr 21
            val t152 = t138 + t151
            val t153 = t149 - (t151 shl 21)
            val t154 = t152 shr 21
            val t155 = t122 + t154
            val t156 = t152 - (t154 shl 21)
            val t157 = t155 shr 21
            val t158 = t125 + t157
            val t159 = t155 - (t157 shl 21)
            val t160 = t158 shr 21
            val t161 = t128 + t160
            val t162 = t158 - (t160 shl 21)
            val t163 = t161 shr 21
            val t164 = t131 + t163
            val t165 = t161 - (t163 shl 21)
            val t166 = t164 shr 21
            val t167 = t134 + t166
            val t168 = t164 - (t166 shl 21)
            val t169 = t167 shr 21
            val t170 = t136 + t169
            val t171 = t167 - (t169 shl 21)
            // Twelve 21-bit limbs (252 bits) are packed little-endian into 32 bytes; bytes that
            // straddle two limbs OR the high bits of one limb with the low bits of the next
            // shifted left.
            val result = ByteArray(32)
            result[0] = t141.toInt().toByte()
            result[1] = (t141 shr 8).toInt().toByte()
            // Byte 2 holds bits 16 to 20 of limb 0 and, shifted left by 5, bits 0 to 2 of limb 1.
            result[2] = ((t141 shr 16) or (t144 shl 5)).toInt().toByte()
            result[3] = (t144 shr 3).toInt().toByte()
            result[4] = (t144 shr 11).toInt().toByte()
            result[5] = ((t144 shr 19) or (t147 shl 2)).toInt().toByte()
            result[6] = (t147 shr 6).toInt().toByte()
            result[7] = ((t147 shr 14) or (t150 shl 7)).toInt().toByte()
            result[8] = (t150 shr 1).toInt().toByte()
            result[9] = (t150 shr 9).toInt().toByte()
            result[10] = ((t150 shr 17) or (t153 shl 4)).toInt().toByte()
            result[11] = (t153 shr 4).toInt().toByte()
            result[12] = (t153 shr 12).toInt().toByte()
            result[13] = ((t153 shr 20) or (t156 shl 1)).toInt().toByte()
            result[14] = (t156 shr 7).toInt().toByte()
            result[15] = ((t156 shr 15) or (t159 shl 6)).toInt().toByte()
            result[16] = (t159 shr 2).toInt().toByte()
            result[17] = (t159 shr 10).toInt().toByte()
            result[18] = ((t159 shr 18) or (t162 shl 3)).toInt().toByte()
            result[19] = (t162 shr 5).toInt().toByte()
            result[20] = (t162 shr 13).toInt().toByte()
            result[21] = t165.toInt().toByte()
            result[22] = (t165 shr 8).toInt().toByte()
            result[23] = ((t165 shr 16) or (t168 shl 5)).toInt().toByte()
            result[24] = (t168 shr 3).toInt().toByte()
            result[25] = (t168 shr 11).toInt().toByte()
            result[26] = ((t168 shr 19) or (t171 shl 2)).toInt().toByte()
            result[27] = (t171 shr 6).toInt().toByte()
            result[28] = ((t171 shr 14) or (t170 shl 7)).toInt().toByte()
            result[29] = (t170 shr 1).toInt().toByte()
            result[30] = (t170 shr 9).toInt().toByte()
            result[31] = (t170 shr 17).toInt().toByte()
            return result
        }

        /**
         * Appends one record to the current log file, reusing the existing mappings, creating them
         * if absent, enlarging the content mapping, or switching to a new file when the size limit
         * is reached. Every failure is reported to LogBuffer and the record is dropped.
         */
        @JvmStatic
        fun writeLog(content: String?, prefix: String?, cateName: String?) {
            // Without a configured current file nothing has been initialized, so the record is
            // dropped.
            var currentFile: File? = LogStore.config?.currentFile
            if (currentFile == null) {
                LogBuffer.appendLine("Failed to obtain the writable log file, please confirm whether it has been initialized!")
                return
            }
            // An empty category is rejected because the record framing depends on it.
            if (TextUtils.isEmpty(cateName)) {
                LogBuffer.appendLine("The cateName of the log cannot be empty!")
                return
            }
            if (!LogStore.LogFiles.isDiskEnoughSpace) {
                LogBuffer.appendLine("The current mobile phone space is less than 10MB! Cancel saving. . .")
                return
            }
            // Example: cateName "IAP", prefix null and content "buy=x" give "<S IAP>buy=x<E>\n";
            // with prefix "p" the text is "<S IAP>p:buy=x<E>\n".
            val bytes =
                "<S $cateName>${if (!TextUtils.isEmpty(prefix)) prefix + ":" else ""}${content}<E>\n".toByteArray(
                    CharsetHolder.charset
                )
            // A single record larger than the whole buffer limit could never fit even in a new
            // file, so it is dropped here instead of causing a file switch.
            if (bytes.size.toLong() > (LogStore.config?.bufferSize ?: 1048576)) {
                LogBuffer.appendLine("Total length of saved content:${bytes.size}B,Maximum limit exceeded:${LogStore.config?.bufferSize ?: 1048576}B")
                return
            }
            // initBuffer runs only when a mapping is missing; -1 means the current file is full,
            // so one retry on a new file follows. A -2 result is not retried and is caught by the
            // check below.
            if ((LogStore.cacheBuffer == null || LogStore.mappedBuffer == null) && initBuffer(
                    currentFile,
                    bytes
                ) == -1
            ) {
                currentFile = switchFile(currentFile)
                initBuffer(currentFile, bytes)
            }
            if (LogStore.cacheBuffer == null || LogStore.mappedBuffer == null) {
                LogBuffer.appendLine("Failed to initialize buffer, please confirm whether it has been initialized!")
                return
            }
            // The content mapping lacks room, so it is either replaced by a new file or enlarged
            // on the same file.
            if ((LogStore.cacheBuffer?.remaining() ?: 0) < bytes.size) {
                // The limit compares saved plus new bytes with bufferSize; over it, both mappings
                // are cleared and a new file is initialized.
                if (LogStore.LogFiles.readMappedLong() + bytes.size > (LogStore.config?.bufferSize
                        ?: 1048576)
                ) {
                    LogStore.mappedBuffer = null
                    LogStore.cacheBuffer = null
                    LogBuffer.appendLine("Storage is full, switch files!")
                    initBuffer(switchFile(currentFile), bytes)
                } else {
                    // Enlargement reopens the same file and remaps from the current saved size
                    // with room for this record; the channel can be closed right after because the
                    // mapping outlives it.
                    val randomAccessFile = try {
                        RandomAccessFile(currentFile, "rw")
                    } catch (th: Throwable) {
                        th.printStackTrace()
                        null
                    }
                    val readMappedLong = LogStore.LogFiles.readMappedLong()
                    LogBuffer.appendLine("Expansion:${currentFile?.path}, File size:${currentFile?.length()},${readMappedLong}  ${bytes.size}")
                    mapBuffer(randomAccessFile?.channel, readMappedLong, bytes.size)
                    randomAccessFile?.channel?.close()
                    randomAccessFile?.close()
                }
                if (LogStore.cacheBuffer == null || LogStore.mappedBuffer == null) {
                    LogBuffer.appendLine("Failed to switch files and initialize buffer, please confirm whether it has been initialized!")
                    return
                }
            }
            // The header is written before the content so the saved size moves forward as the
            // bytes go in.
            val savedSize = LogStore.LogFiles.readMappedLong()
            val newSize = savedSize + bytes.size
            try {
                val mappedBuffer = LogStore.mappedBuffer
                // This puts the new total at the header buffer's current position.
                mappedBuffer?.putLong(newSize)
                val cacheBuffer = LogStore.cacheBuffer
                cacheBuffer?.put(bytes)
            } catch (e: Throwable) {
                // If either put fails, the header is restored so the saved size does not count
                // bytes that were never written.
                try {
                    // clear() resets the header buffer's position to 0, so the putLong overwrites
                    // the size with the old value.
                    LogStore.mappedBuffer?.clear()
                    val mappedBuffer2 = LogStore.mappedBuffer
                    mappedBuffer2?.putLong(savedSize)
                } catch (th: Throwable) {
                    th.printStackTrace()
                }
                e.printStackTrace()
            }
        }

        /**
         * Shorthand for a timestamped record in the "common" category.
         */
        @JvmStatic
        fun logCommon(msg: String?) {
            logAsync(msg, "common", true)
        }

        /**
         * Character.isSpaceChar also matches non-breaking spaces, which isWhitespace does not, so
         * either test is enough.
         */
        @JvmStatic
        fun isWhitespaceOrSpace(c: Char): Boolean {
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }

        /**
         * Always timestamps; use logAsync directly for a record without a time.
         */
        @JvmStatic
        fun logCategory(msg: String?, cateName: String) {
            logAsync(msg, cateName, true)
        }

        /**
         * Bitwise OR of all flag values; values 1 and 4 give 5, and no flags give 0.
         */
        @JvmStatic
        fun combineFlags(vararg flags: OptionFlag): Int {
            var i = 0
            for (flag in flags) {
                i = i or flag.value
            }
            return i
        }

        /**
         * Runs block with receiver and coroutine and turns the outcome into a direct return value,
         * the suspension marker, or a thrown exception.
         */
        @JvmStatic
        fun runSuspendBlock(
            coroutine: ScopedJob,
            receiver: ScopedJob,
            block: BinaryFunction
        ): Any? {
            // A throw from the block is wrapped in FailedResult so it goes through completeOnce
            // like a normal result instead of escaping at once.
            val result = try {
                block.invoke(receiver, coroutine)
            } catch (th: Throwable) {
                FailedResult(false, th)
            }
            // A block that suspended will finish later through its own continuation, so nothing is
            // completed here.
            if (result === SuspendState.COROUTINE_SUSPENDED) {
                return SuspendState.COROUTINE_SUSPENDED
            }
            // completeOnce settles the job with the result; the state it returns decides what the
            // caller sees.
            val state = coroutine.completeOnce(result)
            if (state === JobStates.waitingChildren) {
                return SuspendState.COROUTINE_SUSPENDED
            }
            // A failure, either from the block or reported as the job's final state, is thrown to
            // the caller.
            if (state is FailedResult) {
                throw state.cause
            }
            return JobStates.unboxState(state)
        }

        /**
         * Returns a CancellableCall for continuation. For a DispatchedCall it tries to take over a
         * CancellableCall already stored in its field and reset it for reuse, otherwise it builds
         * a new one.
         */
        @JvmStatic
        fun acquireResult(continuation: Resumable): CancellableCall<*> {
            // Continuations that are not DispatchedCall never hold a reusable call.
            if (continuation !is DispatchedCall) {
                return CancellableCall(1, continuation)
            }
            var claimed: CancellableCall<*>?
            while (true) {
                // The field read through complevelCheck holds null, a CancellableCall, the
                // reusableClaimed marker or a Throwable; each branch below handles one of these.
                val updater = DispatchedCall.complevelCheck
                val obj = updater.get(continuation)
                // An empty field is marked as claimed so later calls see it taken, and a new call
                // is built at the end.
                if (obj == null) {
                    updater.set(continuation, DispatchMarkers.reusableClaimed)
                    claimed = null
                    break
                }
                // The compare-and-set claims the stored call only if the field still holds it; if
                // another thread changed the field first, the outer loop reads it again.
                if (obj is CancellableCall<*>) {
                    val marker = DispatchMarkers.reusableClaimed
                    var swapped: Boolean
                    while (true) {
                        if (updater.compareAndSet(continuation, obj, marker)) {
                            swapped = true
                            break
                        }
                        if (updater.get(continuation) !== obj) {
                            swapped = false
                            break
                        }
                    }
                    if (swapped) {
                        claimed = obj
                        break
                    }
                    continue
                }
                // A claimed marker or a Throwable is not an error here, so the loop keeps reading
                // until the field holds null or a CancellableCall.
                if (obj !== DispatchMarkers.reusableClaimed && obj !is Throwable) {
                    throw IllegalStateException("Inconsistent state $obj".toString())
                }
            }
            // A claimed call is reused only if it can be reset.
            if (claimed != null) {
                val stateUpdater = CancellableCall.stateUpdater
                val state = stateUpdater.get(claimed)
                var reset = true
                // A call that already completed with an idempotent resume token cannot be reused;
                // it is detached and a new call is built instead.
                if (state is CompletedCall && state.idempotentResume != null) {
                    claimed.detachChild()
                    reset = false
                } else {
                    // Resets the decision field to its fixed starting value and the state to
                    // active so the call can be resumed again.
                    CancellableCall.decisionUpdater.set(claimed, 536870911)
                    stateUpdater.set(claimed, ActiveState.INSTANCE)
                }
                if (reset) {
                    return claimed
                }
            }
            // Reached for an empty field or an unusable claimed call; the mode argument 2 differs
            // from the 1 used for continuations that are not DispatchedCall.
            return CancellableCall(2, continuation)
        }

        /**
         * Low 32 bits go first, high 32 bits second; 0x0000000500000003 gives IntPair(3, 5).
         */
        @JvmStatic
        fun splitLong(value: Long): IntPair {
            return IntPair(value.toInt(), (value shr 32).toInt())
        }

        /**
         * Derives an index from the old file name, creates the next log file from it and prunes
         * old files down to maxFileCount before returning the new file.
         */
        @JvmStatic
        fun switchFile(file: File?): File? {
            val parseIndex = LogStore.LogFiles.parseIndex(file?.name)
            LogBuffer.appendDebugLine("Switch file execution, oldFile is ${file?.name}")
            val createLogFile = LogStore.LogFiles.createLogFile(parseIndex)
            // Pruning runs after creation, so the file just created counts toward maxFileCount.
            LogStore.LogFiles.deleteOldFiles(LogStore.config?.maxFileCount)
            return createLogFile
        }

        /**
         * Ensures the feedback_zip folder exists in the cache directory and returns the crash_log
         * path inside it; that file itself is not created here.
         */
        @JvmStatic
        fun getCrashLogPath(activity: Activity): String {
            val file =
                File(FbFileProvider.U(activity).cacheDir.absolutePath + "/feedback_zip")
            // mkdirs is tried a second time when the first call did not leave a directory.
            if (!file.exists()) {
                file.mkdirs()
                if (!file.isDirectory) {
                    file.mkdirs()
                }
            }
            return file.absolutePath + "/crash_log"
        }

        /**
         * Writes the purchase event to the "IAP" log category, then sends it to FirebaseAnalytics
         * as a select_content event and, when EventTracker has settings, as a second event named
         * after "IAP-" + event.
         */
        @JvmStatic
        fun logPurchaseEvent(event: String?, itemId: String?) {
            logCategory("$event=$itemId", "IAP")
            val context = ContextHolder.get()
            val eventName = "IAP-$event"
            // content_type carries the prefixed event name and item_id the item.
            val keys = arrayOf("content_type", "item_id")
            val values = arrayOf<Any?>(eventName, itemId)
            try {
                val selectContent = EventTracker.formatName("select_content")
                val stringBuffer = StringBuffer()
                val bundle = Bundle()
                for (i in 0 until 2) {
                    val key = EventTracker.formatName(keys[i])
                    val value = values[i]
                    if (value is String) {
                        if (!TextUtils.isEmpty(value)) {
                            // String values are cut to at most 100 characters; empty or null
                            // values are left out of the bundle.
                            val substring = value.substring(0, Math.min(100, value.length))
                            bundle.putString(key, substring)
                            stringBuffer.append(key).append("=")
                                .append(substring).append(",")
                        }
                    } else if (value is Long) {
                        bundle.putLong(key, value)
                        stringBuffer.append(key).append("=")
                            .append(value).append(",")
                    } else if (value is Double) {
                        bundle.putDouble(key, value)
                        stringBuffer.append(key).append("=")
                            .append(value).append(",")
                    }
                }
                val settings = EventTracker.settings
                // Sending is skipped only when settings exist and are disabled; with no settings
                // the event is still sent.
                if (settings == null || settings.enabled) {
                    FirebaseAnalytics.getInstance(context)
                        .w(bundle, selectContent)
                }
            } catch (th: Throwable) {
                th.printStackTrace()
            }
            // The second event is sent only when settings exist and are enabled at the later
            // check.
            if (EventTracker.settings != null) {
                val params = Bundle()
                params.putString("item_id", itemId)
                try {
                    val bundle2 = Bundle()
                    for (key in params.keySet()) {
                        val value = params[key]
                        if (value is String) {
                            bundle2.putString(
                                EventTracker.formatName(key),
                                value.substring(0, Math.min(100, value.length))
                            )
                        } else if (value is Int) {
                            bundle2.putInt(EventTracker.formatName(key), value)
                        } else if (value is Long) {
                            bundle2.putLong(EventTracker.formatName(key), value)
                        } else if (value is Float) {
                            bundle2.putFloat(EventTracker.formatName(key), value)
                        } else if (value is Double) {
                            bundle2.putDouble(EventTracker.formatName(key), value)
                        } else if (value is Boolean) {
                            bundle2.putBoolean(EventTracker.formatName(key), value)
                        }
                    }
                    // Settings are read again here, so a change after the first event decides this
                    // send on its own.
                    val settings = EventTracker.settings
                    if (settings == null || settings.enabled) {
                        FirebaseAnalytics.getInstance(context)
                            .w(bundle2, EventTracker.formatName(eventName))
                    }
                } catch (th: Throwable) {
                    th.printStackTrace()
                }
            }
        }

        /**
         * Parallelism must be at least 1; zero and negative values throw.
         */
        @JvmStatic
        fun checkParallelism(i: Int) {
            if (i < 1) {
                throw IllegalArgumentException("Expected positive parallelism level, but got $i".toString())
            }
        }
    }

    /**
     * Always reports an amount of 1 and an empty type.
     */
    override fun getAmount(): Int {
        return 1
    }

    override fun getType(): String? {
        return ""
    }

    /**
     * Both callbacks are no-ops.
     */
    override fun onViewAttached(view: View) {
    }

    override fun onReset() {
    }

    /**
     * Returns all addresses for hostname; 0 or 1 results use the compact emptyList and listOf
     * forms, more are copied into a list.
     */
    override fun resolveHost(hostname: String): List<InetAddress> {
        try {
            val allByName = InetAddress.getAllByName(hostname)
            return when (allByName.size) {
                0 -> emptyList()
                1 -> listOf(allByName[0])
                else -> allByName.toMutableList()
            }
        } catch (e: NullPointerException) {
            // A NullPointerException from the platform lookup is rethrown as UnknownHostException
            // with the original as cause, so callers handle a single failure type.
            throw UnknownHostException("Broken system behaviour for dns lookup of $hostname").apply {
                initCause(
                    e
                )
            }
        }
    }

    /**
     * Collapses repeated runs of frames, keeping at most ten copies of a run.
     */
    override fun dedupeStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // The map holds, for each frame, the index where it was last seen as the start of a step;
        // a repeat of a frame suggests a run of the same length starting there.
        val hashMap = HashMap<StackTraceElement, Int>()
        val trimmed = arrayOfNulls<StackTraceElement>(elements.size)
        var repeatCount = 1
        var size = 0
        var index = 0
        while (index < elements.size) {
            val element = elements[index]
            val previous = hashMap[element]
            var last = index
            var repeated = false
            if (previous != null) {
                val distance = index - previous
                // A run is checked only if a full copy of it fits before the end of the array.
                if (index + distance <= elements.size) {
                    repeated = true
                    var k = 0
                    while (k < distance) {
                        // Every frame of the candidate run must match the preceding run of the
                        // same length.
                        if (elements[previous + k] != elements[index + k]) {
                            repeated = false
                            break
                        }
                        k++
                    }
                }
                if (repeated) {
                    // Example: A B A B A B C. At index 2 the run A B matches indices 0 to 1 and is
                    // copied, at index 4 again, then C is added; nothing was dropped, so the
                    // original array is returned. The first copy plus nine repeats are kept, and
                    // later repeats are skipped.
                    if (repeatCount < 10) {
                        System.arraycopy(
                            elements,
                            index,
                            trimmed,
                            size,
                            distance
                        )
                        size += distance
                        repeatCount++
                    }
                    // Skipped runs still move the index past the whole run, so their frames are
                    // never copied.
                    last = distance - 1 + index
                }
            }
            // A frame that does not continue a run is copied on its own and resets the repeat
            // count.
            if (!repeated) {
                trimmed[size] = elements[index]
                size++
                repeatCount = 1
            }
            // Only the frame at the start of each step is recorded, not the frames inside a
            // matched run.
            hashMap[element] = index
            index = last + 1
        }
        val copyOf = trimmed.copyOf(size)
        // The trimmed copy has no null slots because only the first size slots were filled; when
        // nothing was dropped the input array is returned unchanged.
        if (size < elements.size) {
            return copyOf.requireNoNulls()
        }
        return elements
    }

    override fun zza(): Any? {
        // reading the registry makes sure its static initializer has run
        FlagRegistry.all
        return zzoj.zzo()
    }

    override fun zza(obj: Any?): Any? {
        val proxy: SettingManagerCreatorProxy?
        if (obj == null) {
            proxy = null
        } else {
            // The standard Binder lookup: a same-process implementation of the creator descriptor
            // is used directly, otherwise the binder is wrapped in SettingManagerCreatorProxy. A
            // null input gives null, and a non-null input that is not an IBinder fails the cast.
            val localInterface: IInterface? = (obj as IBinder)
                .queryLocalInterface("com.google.android.gms.ads.internal.client.IMobileAdsSettingManagerCreator")
            proxy = if (localInterface is SettingManagerCreatorProxy) localInterface else SettingManagerCreatorProxy(obj)
        }
        return proxy
    }
}
