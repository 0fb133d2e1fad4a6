package remote.control.tv.firetv.firestick.cast

import app.sellero.VideoItem
import com.connectsdk.core.MediaInfo
import com.connectsdk.service.capability.MediaPlayer
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.standin.StandInTv
import remote.control.tv.firetv.firestick.wifi.firetv.StandInConnection

/**
 * An .m3u8 from the web cast through the media server: ProxiedMediaInfo registers the playlist's path (its address
 * is then built from hidden strings, where it stops), and the TV fetching that path at the server's loopback port
 * gets the origin's playlist through the proxy. The proxy passes the playlist on as it is (no segment rewriting in
 * the app's code): its segment lines stay the origin's.
 */
@RunWith(RobolectricTestRunner::class)
class HlsProxyTest {
    private val playlist = "#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXTINF:4.0,\nseg0.ts\n#EXT-X-ENDLIST\n"
    private val seen = mutableListOf<String>()
    private val web = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/live/") { ex ->
            seen += ex.requestURI.path
            val body = playlist.toByteArray()
            ex.responseHeaders.set("Content-Type", "application/vnd.apple.mpegurl")
            ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) }
        }
        start()
    }
    private val server = MediaServer(RuntimeEnvironment.getApplication(), 0).also { it.start() }
    private val standIn = StandInTv("Living Room TV").start(0)
    private val tv = standIn.tv("Living Room TV")

    @After
    fun stop() {
        server.stop()
        standIn.stop()
        web.stop(0)
    }

    @Test
    fun theTvGetsTheOriginsPlaylistThroughTheMediaServer() {
        val origin = "http://127.0.0.1:${web.address.port}/live/index.m3u8"
        val item = VideoItem().apply { url = origin; title = "live" }
        runCatching { ProxiedMediaInfo(item).url }
        val proxied = "http://127.0.0.1:${server.listeningPort}/" + ProxiedMediaInfo.toProxyPath(origin)
        assertEquals(playlist, java.net.URL(proxied).readText())

        val device = StandInConnection.reach(tv)
        val info = MediaInfo.Builder(proxied, "application/x-mpegURL").setTitle("live").build()
        StandInConnection.assertTvLaunched { device.getCapability(MediaPlayer::class.java).playMedia(info, false, it) }
        assertEquals("GET $proxied -> 200", tv.media.fetches.single())
        assertEquals(listOf("/live/index.m3u8", "/live/index.m3u8"), seen)
    }
}
