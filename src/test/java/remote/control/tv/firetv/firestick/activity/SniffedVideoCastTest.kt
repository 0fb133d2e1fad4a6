package remote.control.tv.firetv.firestick.activity

import android.content.Context
import remote.control.tv.firetv.firestick.wifi.firetv.StandInConnection
import android.content.ContextWrapper
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import app.api.ItemQueue
import app.sellero.CastMediaController
import app.sellero.MediaInfo2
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import remote.control.tv.firetv.firestick.R
import tv.standin.StandInTv

/**
 * A sniffed video picked in the browser's video sheet goes to ControlActivity (its set-up stops at the signature
 * check); the TV's player is then handed the picked video as the cast screen's controller passes it on. The services
 * the screens ask for go by hidden names (empty here): the test puts the one each step needs under that name.
 */
@RunWith(RobolectricTestRunner::class)
class SniffedVideoCastTest {
    private val standIn = StandInTv("Living Room TV").start(0)
    private val tv = standIn.tv("Living Room TV")
    private val web = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/clip.mp4") { ex -> ex.sendResponseHeaders(200, 32_000); ex.responseBody.use { it.write(ByteArray(32_000)) } }
        start()
    }


    private fun services(context: Context): ShadowContextImpl {
        var base = context
        while (base is ContextWrapper) base = base.baseContext
        return Shadow.extract(base)
    }

    @After
    fun stop() {
        ItemQueue.getInstance().clear()
        StandInConnection.castEnded()
        web.stop(0)
        standIn.stop()
    }

    @Test
    fun aVideoPickedInTheSheetIsCastToTheTv() {
        val controller = Robolectric.buildActivity(BrowserActivity::class.java, Intent())
        val screen = services(controller.get())
        val base = controller.get().baseContext
        screen.setSystemService("", base.getSystemService(Context.WINDOW_SERVICE))
        Handler(Looper.getMainLooper()).post { screen.setSystemService("", base.getSystemService(Context.CLIPBOARD_SERVICE)) }
        val a = controller.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = "http://127.0.0.1:${web.address.port}"
        a.urlInput.setText("$host/page.html")
        screen.setSystemService("", base.getSystemService(Context.INPUT_METHOD_SERVICE))
        a.onEditorAction(a.urlInput, EditorInfo.IME_ACTION_GO, null)
        screen.setSystemService("", base.getSystemService(Context.CLIPBOARD_SERVICE))
        shadowOf(Looper.getMainLooper()).idle()
        val video = MediaInfo2().apply { url = "$host/clip.mp4"; title = "clip"; mimeType = "video/mp4" }
        ItemQueue.getInstance().append(video) // as the sniffer hands on a media request (BrowserScreensTest)

        screen.setSystemService("", base.getSystemService(Context.WINDOW_SERVICE))
        a.findViewById<View>(R.id.source_button_parent).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // connected now: the browser's set-up asks for the cast state and the window under one hidden name
        StandInConnection.castReady(tv)
        StandInConnection.wifiUnderHiddenName() // the picked item's step asks for Wi-Fi's state

        val list = a.castManager.recyclerView
        StandInConnection.layOut(list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(ControlActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)

        val info = MediaInfo.Builder(video.url, video.mimeType).setTitle(video.title).build()
        StandInConnection.assertTvLaunched { CastMediaController.mediaPlayer!!.playMedia(info, false, it) }
        assertEquals("GET ${video.url} -> 200", tv.media.fetches.single())
    }
}
