package app.sellero

import android.content.Intent
import remote.control.tv.firetv.firestick.wifi.firetv.StandInConnection.until
import remote.control.tv.firetv.firestick.wifi.firetv.StandInConnection
import com.connectsdk.service.command.ServiceCommandError
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import remote.control.tv.firetv.firestick.cast.LabelRegistry
import remote.control.tv.firetv.firestick.cast.LocalControlReceiver
import remote.control.tv.firetv.firestick.cast.MediaServer
import remote.control.tv.firetv.firestick.cast.ProxiedMediaInfo
import tv.standin.StandInTv

/**
 * The cast engine as the app joins it: the connect status hands the TV's capabilities to CastMediaController, which
 * plays the phone's file from the media server on the stand-in TV and controls it. The app's own media address
 * (ProxiedMediaInfo.getUrl/buildProxyUrl) is made of hidden strings (scheme, separator, the Wi-Fi service's name),
 * so the test registers the path as getUrl does and forms its address with the server's loopback port.
 */
@RunWith(RobolectricTestRunner::class)
class CastEngineTest {
    private val standIn = StandInTv("Living Room TV").start(0)
    private val tv = standIn.tv("Living Room TV")
    private val server = MediaServer(RuntimeEnvironment.getApplication(), 0).also { it.start() }
    private val controller = CastMediaController
    private val files = mutableListOf<File>()
    private val results = mutableListOf<String>()
    private val callback = object : CommandCallback {
        override fun onSuccess() { results += "ok" }
        override fun onError(error: ServiceCommandError) { results += "error " + error.code }
    }

    @Before
    fun connect() {
        StandInConnection.castReady(tv)
    }

    @After
    fun stop() {
        controller.stopPlayback(null)
        StandInConnection.castEnded()
        server.stop()
        standIn.stop()
        files.forEach { it.delete() }
    }

    /** A local video made here (30 s at the stand-in's 16000 bytes/s), as the video list makes its items. */
    private fun video(name: String): VideoItem {
        val file = File.createTempFile(name, ".mp4").apply { writeBytes(ByteArray(480_000)) }
        files += file
        return VideoItem().apply { url = file.path; title = file.name; duration = 30_000 }
    }

    private fun served(item: VideoItem): VideoItem {
        val path = ProxiedMediaInfo.toProxyPath(item.url)
        LabelRegistry.INSTANCE.addLabel(path, item.url, item.fileName) // as ProxiedMediaInfo.getUrl registers it
        return VideoItem().apply {
            url = "http://127.0.0.1:${server.listeningPort}/" + path
            title = item.title
            duration = item.duration
        }
    }

    private fun play(item: MediaItem) {
        controller.setCurrentMedia(item)
        controller.playMedia(callback)
        until("the TV answered the play") { results.isNotEmpty() }
    }

    @Test
    fun localVideoIsFetchedFromTheMediaServerAndPlays() {
        val item = served(video("clip"))
        play(item)
        assertEquals(listOf("ok"), results)
        assertTrue(tv.media.fetches.toString(), tv.media.fetches.single().matches(Regex("GET \\Q${item.url}\\E -> 200")))
        until("playing") { controller.isPlaying() }
    }

    @Test
    fun pauseResumeSeekTenSecondsAndThePollerFollowsTheTv() {
        play(served(video("clip")))
        val seen = mutableListOf<Long>()
        controller.positionObservers += object : PlaybackListener {
            override fun onPositionChanged(newPosition: Long) { seen += newPosition }
            override fun onDurationChanged(newDuration: Long) {}
        }
        controller.mediaControl!!.pause(null)
        until("paused") { controller.playbackState == PlaybackState.PAUSED }
        controller.fastForwardBy(10_000, null)
        until({ "the poller shows +10 s: $seen ${tv.media.fetches}" }) { seen.lastOrNull()?.let { it in 10_000..11_000 } == true }
        controller.rewindBy(10_000, null)
        until("the poller shows -10 s") { seen.lastOrNull()?.let { it in 0..1_000 } == true }
        assertTrue(tv.media.fetches.last(), tv.media.fetches.last().endsWith("-> 206"))
        controller.mediaControl!!.play(null)
        until("playing again") { controller.isPlaying() }
    }

    @Test
    fun nextGoesThroughTheQueueOfTwoAndWrapsAround() {
        val queue = PlaylistManager.INSTANCE
        val first = video("first")
        val second = video("second")
        queue.items.clear()
        queue.items += listOf(first, second)
        controller.setCurrentMedia(first)
        queue.setCurrent(first)
        val listener = MediaPlaybackListener(null)
        // the pick is handed to the controller; its play then stops at the hidden address (see above)
        runCatching { listener.playNext() }
        assertEquals(1, queue.currentIndex)
        assertTrue((controller.currentMedia as ProxiedMediaInfo).wrapped === second)
        runCatching { listener.playNext() }
        assertEquals(0, queue.currentIndex)
        assertTrue((controller.currentMedia as ProxiedMediaInfo).wrapped === first)
        queue.items.clear()
    }

    /** The ring's index is the mode's saved value (queue sheet: 0 repeat one, 1 all, 2 shuffle); a fresh queue plays on. */
    @Test
    fun theLoopButtonGoesFromAllToShuffleToRepeatOneWhichReplaysTheCurrentItem() {
        val queue = PlaylistManager.INSTANCE
        val first = video("first")
        queue.items.clear()
        queue.items += listOf(first, video("second"))
        controller.setCurrentMedia(first)
        queue.setCurrent(first)
        val ring = controller.stateRing
        assertEquals(PlayMode.Mode.ALL, ring.current)
        controller.advanceStateRing()
        assertEquals(PlayMode.Mode.SHUFFLE, ring.current)
        controller.advanceStateRing()
        assertEquals(PlayMode.Mode.REPEAT_ONE, ring.current)
        runCatching { MediaPlaybackListener(null).playNext() }
        assertEquals(0, queue.currentIndex)
        assertTrue((controller.currentMedia as ProxiedMediaInfo).wrapped === first)
        controller.advanceStateRing()
        assertEquals(PlayMode.Mode.ALL, ring.current)
        queue.items.clear()
    }

    @Test
    fun notificationStopReachesLocalControlReceiverWhichStopsTheTv() {
        play(served(video("clip")))
        until("playing") { controller.isPlaying() }
        val app = RuntimeEnvironment.getApplication()
        val stop = Intent("").setClass(app, LocalControlReceiver::class.java)
        assertEquals(1, app.packageManager.queryBroadcastReceivers(stop, 0).size)
        // the notification (its theme lookup and the buttons' action names are hidden strings) is not shown here:
        // the receiver's stop branch is driven directly
        LocalControlReceiver.resetPlayback()
        assertEquals(PlaybackState.STOPPED, controller.playbackState)
        assertEquals(null, controller.currentMedia)
        until("the TV stopped") { statusOf("state") == "Idle" }
    }

    @Test
    fun missingFileAndUnreachableAddressGoDownTheErrorPath() {
        val gone = video("gone")
        val item = served(gone)
        gone.url.let { File(it).delete() }
        play(item)
        assertEquals(listOf("error 502"), results)
        assertTrue(tv.media.fetches.single().endsWith("-> 404"))
        results.clear()
        standIn.stop()
        play(served(video("clip")))
        assertTrue(results.toString(), results.single().startsWith("error"))
    }

    private fun statusOf(key: String): String {
        val json = java.net.URL(tv.descriptionUrl().replace("/description.xml", "/media/status")).readText()
        return org.json.JSONObject(json).optString(key)
    }
}
