package app.cast.mediacontrol

import remote.control.tv.firetv.firestick.wifi.firetv.StandInConnection.until
import remote.control.tv.firetv.firestick.wifi.firetv.StandInConnection
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.sellero.CastMediaController
import app.sellero.PlaybackState
import app.sellero.VideoItem
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import remote.control.tv.firetv.firestick.cast.LabelRegistry
import remote.control.tv.firetv.firestick.cast.MediaServer
import remote.control.tv.firetv.firestick.cast.ProxiedMediaInfo
import tv.standin.StandInTv

/**
 * The video control screen's buttons: MediaCastFragment's view is made behind its signature check (onCreateView),
 * so the fragment is added without a view and its play/pause, +10 s and -10 s listeners are tapped as its
 * onViewReady wires them. The video plays from the media server at its loopback port (the address is hidden).
 */
@RunWith(RobolectricTestRunner::class)
class VideoControlsTest {
    private val standIn = StandInTv("Living Room TV").start(0)
    private val tv = standIn.tv("Living Room TV")
    private val server = MediaServer(RuntimeEnvironment.getApplication(), 0).also { it.start() }
    private val file = File.createTempFile("clip", ".mp4").apply { writeBytes(ByteArray(480_000)) } // 30 s

    @After
    fun stop() {
        CastMediaController.stopPlayback(null)
        StandInConnection.castEnded()
        server.stop()
        standIn.stop()
        file.delete()
    }

    private fun position() = org.json.JSONObject(java.net.URL(tv.descriptionUrl().replace("/description.xml", "/media/status")).readText())

    private fun tap(listener: View.OnClickListener, view: View) {
        app.util2.DebouncedClickListener.lastClickTime = 0 // the app ignores a tap within 600 ms of the last one
        listener.onClick(view)
    }

    @Test
    fun playPauseAndTenSecondSeeksReachTheTv() {
        // the screen is made before the cast: its setup runs the main looper, which would apply late play-state updates
        // between the wait for playing and the tap
        val host = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_NoActionBar) }.setup().get()
        val screen = MediaCastFragment()
        host.supportFragmentManager.beginTransaction().add(screen, null).setMaxLifecycle(screen, Lifecycle.State.CREATED).commitNow()
        val button = View(host)
        val device = StandInConnection.castReady(tv)
        val path = ProxiedMediaInfo.toProxyPath(file.path)
        LabelRegistry.INSTANCE.addLabel(path, file.path, file.name)
        CastMediaController.setCurrentMedia(VideoItem().apply { url = "http://127.0.0.1:${server.listeningPort}/$path"; title = "clip"; duration = 30_000 })
        CastMediaController.playMedia(null)
        until("playing") { CastMediaController.isPlaying() }

        tap(PlayPauseClickListener(screen), button)
        until("paused on the TV") { position().getString("state") == "Paused" }
        until("the controller saw the pause") { CastMediaController.playbackState == PlaybackState.PAUSED }
        tap(PlayPauseClickListener(screen), button)
        until("playing again on the TV") { position().getString("state") == "Playing" }

        tap(BonusTimeClickListener(screen), button)
        until("the TV went 10 s on") { position().getLong("position") >= 10_000 }
        screen.lastSeenTime = 0 // a second tap within the window would be gathered: this one is a fresh -10 s
        tap(CountdownClickListener(screen), button)
        until("the TV went 10 s back") { position().getLong("position") < 10_000 }
        assertTrue(tv.media.fetches.toString(), tv.media.fetches.last().contains("Range: bytes=") && tv.media.fetches.last().endsWith("-> 206"))
    }
}
