/*
 * Tests MediaServer against a fake TV. The server serves a temp file registered in LabelRegistry,
 * and TvMedia, mounted on a local HttpServer, plays the TV's part. The first test checks HTTP
 * answers: 200 for the whole file, 206 for a byte range, 416 past the end and 404 for paths that
 * were not registered. The second test drives ConnectSDK's MediaPlayer and MediaControl through a
 * launch, play-state, duration, pause, seek, fast-forward, rewind and play, and a missing file
 * that fails to launch. await turns each callback into a blocking result by idling the main looper
 * until an answer comes.
 */
package remote.control.tv.firetv.firestick.cast

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.core.MediaInfo
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.tv.TvMedia

@RunWith(RobolectricTestRunner::class)
class MediaServerCastTest {
    private lateinit var server: MediaServer
    private lateinit var tvServer: HttpServer
    /**
     * The same 10_000 that getDuration later reports, and the scale the seek's byte offset is
     * checked against.
     */
    private val tv = TvMedia(10_000)
    private lateinit var file: File

    @Before
    fun setUp() {
        // Port 0 picks a free port; url() reads the real one from listeningPort.
        server = MediaServer(RuntimeEnvironment.getApplication(), 0).also { it.start() }
        tvServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).also { tv.mount(it); it.start() }
        // Bytes follow i % 251, so content depends on offset: a range read from a wrong offset,
        // unless a multiple of 251 away, will not compare equal.
        file = File.createTempFile("clip", ".mp4").apply { writeBytes(ByteArray(100_000) { (it % 251).toByte() }) }
        // Maps the path /v/clip.mp4 to the temp file and its MIME type; paths not registered get
        // 404, as servesRegisteredFilesWithRanges shows.
        LabelRegistry.INSTANCE.addLabel("/v/clip.mp4", file.path, "video/mp4")
    }

    @After
    fun tearDown() {
        server.stop()
        tvServer.stop(0)
        file.delete()
    }

    private fun url(path: String) = "http://127.0.0.1:${server.listeningPort}$path"

    @Test
    fun servesRegisteredFilesWithRanges() {
        val whole = URL(url("/v/clip.mp4")).openConnection() as HttpURLConnection
        assertEquals(200, whole.responseCode)
        assertEquals("video/mp4", whole.contentType)
        assertEquals(100_000, whole.inputStream.readBytes().size)

        val part = URL(url("/v/clip.mp4")).openConnection() as HttpURLConnection
        // The range is inclusive: 1000-1009 is 10 bytes, matching copyOfRange(1000, 1010) with its
        // exclusive end, and Content-Range reports the total 100000.
        part.setRequestProperty("Range", "bytes=1000-1009")
        assertEquals(206, part.responseCode)
        assertEquals("bytes 1000-1009/100000", part.getHeaderField("Content-Range"))
        assertEquals(file.readBytes().copyOfRange(1000, 1010).toList(), part.inputStream.readBytes().toList())

        val beyond = URL(url("/v/clip.mp4")).openConnection() as HttpURLConnection
        // A start offset past the 100_000-byte file cannot be satisfied, so the server answers
        // 416.
        beyond.setRequestProperty("Range", "bytes=200000-")
        assertEquals(416, beyond.responseCode)
        assertEquals(404, (URL(url("/v/unknown.mp4")).openConnection() as HttpURLConnection).responseCode)
        // An unregistered path with a stray % in it still gets a plain 404 and no server error.
        assertEquals(404, (URL(url("/v/50%off.mp4")).openConnection() as HttpURLConnection).responseCode)
    }

    /**
     * Hands call a listener that stores either the success value or the ServiceCommandError in
     * result, so callers check the type of what comes back.
     */
    private fun <T> await(call: (ResponseListener<T>) -> Unit): Any? {
        var result: Any? = null
        var done = false
        call(object : ResponseListener<T> {
            override fun onSuccess(obj: T) { result = obj; done = true }
            override fun onError(error: ServiceCommandError) { result = error; done = true }
        })
        // Waits up to 10 s, idling the main looper so callbacks posted there run and sleeping 10
        // ms to let network threads progress.
        val end = System.currentTimeMillis() + 10_000
        while (!done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Fails with a message, not a null result, when the TV never answers.
        assertTrue("no answer from the TV", done)
        return result
    }

    @Test
    fun tvPlaysFromTheServerAndIsControlled() {
        // setMediaBaseUrl points the device at the TvMedia server.
        val device = ConnectableDevice().apply { setMediaBaseUrl("http://127.0.0.1:${tvServer.address.port}") }
        val player = device.getCapability(MediaPlayer::class.java)!!
        val media = MediaInfo.Builder(url("/v/clip.mp4"), "video/mp4").setTitle("clip").build()
        val launched = await<MediaPlayer.MediaLaunchObject> { player.playMedia(media, false, launchListener(it)) }
                as MediaPlayer.MediaLaunchObject
        // The TV's first fetch must be a GET of the clip from the media server that got a 200.
        assertTrue(tv.fetches[0], tv.fetches[0].startsWith("GET " + url("/v/clip.mp4")) && tv.fetches[0].endsWith("200"))
        val control = launched.mediaControl
        assertEquals(MediaControl.PlayStateStatus.Playing, await<MediaControl.PlayStateStatus> { control.getPlayState(listener(it)) })
        assertEquals(10_000L, await<Long> { control.getDuration(durationListener(it)) })

        await<Any> { control.pause(it) }
        assertEquals(MediaControl.PlayStateStatus.Paused, await<MediaControl.PlayStateStatus> { control.getPlayState(listener(it)) })
        // Seeking to 5_000 of 10_000 ms maps to byte 50_000 of 100_000, so the TV refetches from
        // that offset and gets a 206.
        await<Any> { control.seek(5_000, it) }
        assertTrue(tv.fetches.last(), tv.fetches.last().endsWith("Range: bytes=50000- -> 206"))
        assertEquals(5_000L, await<Long> { control.getPosition(positionListener(it)) })
        // Fast-forward lands on the end (10_000) and rewind on 0, as the position checks that
        // follow show.
        await<Any> { control.fastForward(it) }
        assertEquals(10_000L, await<Long> { control.getPosition(positionListener(it)) })
        await<Any> { control.rewind(it) }
        assertEquals(0L, await<Long> { control.getPosition(positionListener(it)) })
        await<Any> { control.play(it) }
        assertEquals(MediaControl.PlayStateStatus.Playing, await<MediaControl.PlayStateStatus> { control.getPlayState(listener(it)) })

        // gone.mp4 was never registered, so the media server 404s and the launch fails with a
        // ServiceCommandError coded 502.
        val missing = MediaInfo.Builder(url("/v/gone.mp4"), "video/mp4").build()
        val error = await<MediaPlayer.MediaLaunchObject> { player.playMedia(missing, false, launchListener(it)) }
        assertTrue(error is ServiceCommandError && error.code == 502)
    }

    /**
     * These adapters wrap a plain ResponseListener in each typed listener interface, so one
     * generic await serves every call.
     */
    private fun listener(l: ResponseListener<MediaControl.PlayStateStatus>) = object : MediaControl.PlayStateListener {
        override fun onSuccess(o: MediaControl.PlayStateStatus) = l.onSuccess(o)
        override fun onError(e: ServiceCommandError) = l.onError(e)
    }

    private fun launchListener(l: ResponseListener<MediaPlayer.MediaLaunchObject>) = object : MediaPlayer.LaunchListener {
        override fun onSuccess(o: MediaPlayer.MediaLaunchObject) = l.onSuccess(o)
        override fun onError(e: ServiceCommandError) = l.onError(e)
    }

    private fun durationListener(l: ResponseListener<Long>) = object : MediaControl.DurationListener {
        override fun onSuccess(o: Long) = l.onSuccess(o)
        override fun onError(e: ServiceCommandError) = l.onError(e)
    }

    private fun positionListener(l: ResponseListener<Long>) = object : MediaControl.PositionListener {
        override fun onSuccess(o: Long) = l.onSuccess(o)
        override fun onError(e: ServiceCommandError) = l.onError(e)
    }
}
