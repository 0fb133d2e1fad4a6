package remote.control.tv.firetv.firestick.fragments

import android.content.ContentProvider
import remote.control.tv.firetv.firestick.wifi.firetv.StandInConnection.until
import remote.control.tv.firetv.firestick.wifi.firetv.StandInConnection
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore.Audio.Media
import app.sellero.CastMediaController
import app.sellero.StreamMediaInfo
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import remote.control.tv.firetv.firestick.activity.CastsActivity
import remote.control.tv.firetv.firestick.cast.LabelRegistry
import remote.control.tv.firetv.firestick.cast.MediaServer
import remote.control.tv.firetv.firestick.cast.ProxiedMediaInfo
import tv.standin.StandInTv

/** The device's audio files as MediaStore answers them: two tracks made by the test. */
class TwoTracks : ContentProvider() {
    val files = listOf("first", "second").map { File.createTempFile(it, ".mp3").apply { writeBytes(ByteArray(160_000)) } }
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(arrayOf(Media.DATA, Media.TITLE, Media.DURATION, Media.DATE_MODIFIED)).apply {
            files.forEach { addRow(arrayOf(it.path, it.name, 10_000L, it.lastModified() / 1000)) }
        }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0

    companion object {
        fun install(): TwoTracks = Robolectric.buildContentProvider(TwoTracks::class.java).create(Media.EXTERNAL_CONTENT_URI.authority).get()


        /** The Audio screen as the Cast tab opens it, once its background scan has filled the list. */
        fun listed(intent: android.content.Intent): AudioFragment {
            val fragment = Robolectric.buildActivity(CastsActivity::class.java, intent).setup().get().currentFragment as AudioFragment
            until("the tracks are listed") { fragment.binding.recyclerList.findViewHolderForAdapterPosition(1) != null }
            return fragment
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class AudioFragmentTest {
    private val tracks = TwoTracks.install()
    private val standIn = StandInTv("Living Room TV").start(0)
    private val tv = standIn.tv("Living Room TV")
    private val server = MediaServer(RuntimeEnvironment.getApplication(), 0).also { it.start() }

    @After
    fun stop() {
        CastMediaController.stopPlayback(null)
        StandInConnection.castEnded()
        server.stop()
        standIn.stop()
        tracks.files.forEach { it.delete() }
    }

    // The Wi-Fi check reads a hidden service name (never connected here), so a tap keeps the track and goes to
    // device search; the track is then played as the control screen would (its own start is behind its signature
    // check), at the media server's address the way ProxiedMediaInfo registers it (its scheme is hidden)
    @Test
    fun listsTheTwoTracksAndTheTappedOnePlaysOnTheTv() {
        val device = StandInConnection.castReady(tv)

        val tab = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        CastsActivity.start(tab, CastsActivity.CastType.AUDIO)
        val fragment = TwoTracks.listed(shadowOf(tab).nextStartedActivity)
        assertEquals(tracks.files.map { it.path }.toSet(), fragment.adapter!!.items.map { (it as StreamMediaInfo).url }.toSet())
        val tapped = fragment.adapter!!.items[1] as StreamMediaInfo
        app.util2.DebouncedClickListener.lastClickTime = 0 // the app ignores a tap within 600 ms of the last one
        shadowOf(fragment.requireActivity().application).grantPermissions("") // the media permission's name is hidden (""): granted as asked
        fragment.binding.recyclerList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(fragment.pendingDevice === tapped)

        val path = ProxiedMediaInfo.toProxyPath(tapped.url)
        LabelRegistry.INSTANCE.addLabel(path, tapped.url, tapped.fileName)
        CastMediaController.setCurrentMedia(StreamMediaInfo().apply { url = "http://127.0.0.1:${server.listeningPort}/$path"; title = tapped.title })
        CastMediaController.playMedia(null)
        until("the TV fetched the track and plays it") { CastMediaController.isPlaying() }
        assertTrue(tv.media.fetches.toString(), tv.media.fetches.single().endsWith("-> 200"))
    }
}
