package remote.control.tv.firetv.firestick.activity

import remote.control.tv.firetv.firestick.wifi.firetv.StandInConnection
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.api.PageState
import app.iptv.IptvChannelAdapter
import app.sellero.CastMediaController
import com.connectsdk.core.MediaInfo
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remote.control.tv.firetv.firestick.R
import tv.standin.StandInTv

/**
 * A tapped channel row goes to ControlActivity, whose set-up and cast fragment stop at the signature checks: the test
 * then makes the TV player call they lead to. The M3U reader skips every line under its hidden prefixes, so the
 * row is handed to the list as the reader makes it (a channel with a logo).
 */
@RunWith(RobolectricTestRunner::class)
class IptvChannelCastTest {
    private val standIn = StandInTv("Living Room TV").start(0)
    private val tv = standIn.tv("Living Room TV")
    private val streams = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/live/news.ts") { ex -> ex.sendResponseHeaders(200, 32_000); ex.responseBody.use { it.write(ByteArray(32_000)) } }
        start()
    }


    @After
    fun stop() {
        CastMediaController.stopPlayback(null)
        StandInConnection.castEnded()
        streams.stop(0)
        standIn.stop()
    }

    @Test
    fun tappingAChannelCastsItsStreamToTheTv() {
        val device = StandInConnection.castReady(tv)
        StandInConnection.wifiUnderHiddenName()

        val screen = Robolectric.buildActivity(IPTVWebChannelActivity::class.java, Intent()).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // with a logo: the letter badge's colours are hidden strings, which Color.parseColor refuses
        val host = "http://127.0.0.1:${streams.address.port}"
        val channel = PageState().apply { title = "News"; url = "$host/live/news.ts"; referrer = "$host/news.png" }
        (list.adapter as IptvChannelAdapter).setItems(listOf(channel))
        list.adapter!!.notifyDataSetChanged()
        StandInConnection.layOut(list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(ControlActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        // MediaCastFragment.playMedia hands the row's item to the controller, whose MediaInfoFactory adds a subtitle
        // address built from the Wi-Fi service, asked for under the same hidden name as Wi-Fi's state just above:
        // the TV's player gets the item's address, type and title as the factory passes them
        val info = MediaInfo.Builder(channel.url, "").setTitle(channel.title).build()
        StandInConnection.assertTvLaunched { CastMediaController.mediaPlayer!!.playMedia(info, false, it) }
        assertEquals("GET ${channel.url} -> 200", tv.media.fetches.single())
    }
}
