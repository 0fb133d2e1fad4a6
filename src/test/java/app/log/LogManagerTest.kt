/*
 * Exercises the app's log file writer. initLog rebuilds the log setup on a fresh file,
 * LogUtil.writeLog frames each record, index-numbered file names drive pruning, and CrashHandler
 * logs a trace before passing the throwable on. Each file begins with an 8-byte long holding the
 * body length, which the tests read before the body.
 */
package app.log

import app.devices.LogUtil
import java.io.File
import java.io.RandomAccessFile
import org.junit.Assert.assertSame
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowStatFs

@RunWith(RobolectricTestRunner::class)
class LogManagerTest {

    private fun initLog(): LogConfig {
        // Waiting on an empty task lets work already queued on the executor finish before the
        // state is reset.
        LogManager.executor.submit {}.get() // the app's own log init has run
        // Gives the data directory's StatFs nonzero block counts (100000 each) for the init to
        // read.
        ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 100_000, 100_000, 100_000)
        LogManager.cacheBuffer = null
        LogManager.mappedBuffer = null
        LogInitTask(RuntimeEnvironment.getApplication(), -1).run()
        return LogManager.config!!
    }

    @Test
    fun writeLogFramesEachRecordAndCountsItInTheHeader() {
        val config = initLog()
        LogUtil.writeLog("hello", "12:00", "common")
        LogUtil.writeLog("bye", "", "IAP")
        val file = config.currentFile!!
        RandomAccessFile(file, "r").use { raf ->
            val saved = raf.readLong()
            val body = ByteArray(saved.toInt()).also { raf.readFully(it) }
            // Each record reads "<S category>", then the time and a colon when a time is given,
            // the message, "<E>" and a newline; the second record has an empty time, so no colon.
            assertEquals("<S common>12:00:hello<E>\n<S IAP>bye<E>\n", String(body))
        }
    }

    @Test
    fun writeLogDropsRecordsWithoutACategory() {
        val config = initLog()
        LogUtil.writeLog("lost", "", "")
        // With an empty category nothing is written, not even the length header, so the file stays
        // at 0 bytes.
        assertEquals(0L, config.currentFile!!.length())
    }

    @Test
    fun oldLogFilesArePrunedLowestIndexFirst() {
        val dir = File(initLog().logPath!!)
        dir.listFiles()!!.forEach { it.delete() }
        for (i in 1..7) File(dir, "log_${i}_100").createNewFile()
        // Seven files log_1_100 to log_7_100 with 5 to keep leave indexes 3 to 7; the two lowest,
        // 1 and 2, go.
        LogManager.LogFiles.deleteOldFiles(5)
        val left = dir.list()!!.map { LogManager.LogFiles.parseIndex(it) }.sorted()
        assertEquals(listOf(3, 4, 5, 6, 7), left)
    }

    @Test
    fun parseIndexReadsTheMiddlePartOrZero() {
        // The index is the number between the first and second underscore; "log3" and "a_b_c_d" do
        // not parse that way and give 0.
        assertEquals(3, LogManager.LogFiles.parseIndex("log_3_1700000000"))
        assertEquals(0, LogManager.LogFiles.parseIndex("log3"))
        assertEquals(0, LogManager.LogFiles.parseIndex("a_b_c_d"))
    }

    @Test
    fun crashHandlerWritesTheTraceThenHandsItOn() {
        val config = initLog()
        var handedOn: Throwable? = null
        val boom = IllegalStateException("boom")
        // The lambda receives the throwable after logging; assertSame shows the same instance is
        // handed on.
        CrashHandler { _, e -> handedOn = e }.uncaughtException(Thread.currentThread(), boom)
        assertSame(boom, handedOn)
        RandomAccessFile(config.currentFile!!, "r").use { raf ->
            val body = ByteArray(raf.readLong().toInt()).also { raf.readFully(it) }
            // The crash record goes under the "activity" category and includes the exception's
            // message.
            assertTrue(String(body).startsWith("<S activity>"))
            assertTrue(String(body).contains("boom"))
        }
    }
}
