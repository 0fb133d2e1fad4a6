package remote.control.tv.firetv.firestick.activity

import remote.control.tv.firetv.firestick.wifi.firetv.StandInConnection
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.CastTask
import app.sellero.CastMediaController
import app.sellero.PlaylistManager
import com.connectsdk.core.MediaInfo
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.adapter.WebCastImageAdapter
import tv.standin.StandInTv

/**
 * Web image search: the search address and the answer's JSON keys are hidden strings (empty here), so the local
 * server answers with its results under the empty key, and the test hands that answer to CastTask as LoadPageTask
 * does with a 200. A tapped result goes to ControlActivity, whose set-up stops at the signature check; its photo
 * screen's cast goes through the media server's hidden address, so the TV's player is handed the picked image.
 */
@RunWith(RobolectricTestRunner::class)
class WebImageSearchTest {
    private val standIn = StandInTv("Living Room TV").start(0)
    private val tv = standIn.tv("Living Room TV")
    private val web = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        val host = "http://127.0.0.1:${address.port}"
        createContext("/search") { ex ->
            val body = """{"": [{"": "$host/img/cat.jpg"}, {"": "$host/img/dog.jpg"}]}""".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) }
        }
        createContext("/img/") { ex -> ex.sendResponseHeaders(200, 2_000); ex.responseBody.use { it.write(ByteArray(2_000)) } }
        start()
    }


    @After
    fun stop() {
        StandInConnection.castEnded()
        web.stop(0)
        standIn.stop()
    }

    @Test
    fun resultsFromTheServerAreListedAndATappedOneIsShownOnTheTv() {
        val device = StandInConnection.castReady(tv)
        StandInConnection.wifiUnderHiddenName()

        val screen = Robolectric.buildActivity(WebCastImageActivity::class.java).setup().get()
        val answer = URL("http://127.0.0.1:${web.address.port}/search?q=cats").readText()
        CastTask(answer, screen, 0).run()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        StandInConnection.layOut(list)
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(2, (list.adapter as WebCastImageAdapter).data.size)

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(ControlActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        val picked = PlaylistManager.INSTANCE.current
        assertTrue(picked.url.endsWith("/img/dog.jpg"))

        val info = MediaInfo.Builder(picked.url, "").setTitle(picked.title).build()
        StandInConnection.assertTvLaunched { CastMediaController.mediaPlayer!!.displayImage(info, it) }
        assertEquals("GET ${picked.url} -> 200", tv.media.fetches.single())
        PlaylistManager.INSTANCE.items.clear()
    }

}
