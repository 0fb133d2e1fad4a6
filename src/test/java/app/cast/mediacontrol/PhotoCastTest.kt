package app.cast.mediacontrol

import android.content.ContentProvider
import remote.control.tv.firetv.firestick.wifi.firetv.StandInConnection.until
import remote.control.tv.firetv.firestick.wifi.firetv.StandInConnection
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore.Images.Media
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.sellero.CastMediaController
import app.sellero.ListCallback
import app.sellero.PlaylistData
import app.sellero.PlaylistManager2
import com.connectsdk.core.MediaInfo
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import remote.control.tv.firetv.firestick.activity.ControlActivity
import remote.control.tv.firetv.firestick.cast.MediaInfo2
import remote.control.tv.firetv.firestick.cast.MediaServer
import remote.control.tv.firetv.firestick.cast.PlaylistLoader
import remote.control.tv.firetv.firestick.cast.ProxiedMediaInfo
import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager
import status.ConnectStatus
import tv.standin.StandInTv

/** The device's images as MediaStore answers them: two photos in one folder, made by the test. */
class TwoPhotos : ContentProvider() {
    val files = listOf("first", "second").map { File.createTempFile(it, ".jpg").apply { writeBytes(ByteArray(3_000)) } }
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(arrayOf(Media.DATA, Media.DATE_MODIFIED)).apply { files.forEach { addRow(arrayOf(it.path, it.lastModified() / 1000)) } }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

/**
 * Photo: the photo scan (V45_2 kind 5) reads the two images; a folder's grid (FileListFragment) lists them. The
 * folder screen's own view is made behind its signature check (MediaFolderFragment.onViewReady), so it is added
 * without a view and the grid's tap step (ActionDispatcher kind 6 -> selectDevice) is taken on it; the playlist is
 * filled from the grid as selectDevice does from the current page. ControlActivity's set-up is behind its check too:
 * PhotoCastFragment is hosted as it hands it on. A photo's cast registers its media-server path, then stops at the
 * hidden address (scheme, separators, and the Wi-Fi services asked for under one hidden name): the TV's player is
 * handed that path at the server's loopback port. Next (below the previous/play buttons' checks) casts the second.
 */
@RunWith(RobolectricTestRunner::class)
class PhotoCastTest {
    private val photos = Robolectric.buildContentProvider(TwoPhotos::class.java).create(Media.EXTERNAL_CONTENT_URI.authority).get()
    private val standIn = StandInTv("Living Room TV").start(0)
    private val tv = standIn.tv("Living Room TV")
    private val server = MediaServer(RuntimeEnvironment.getApplication(), 0).also { it.start() }

    @After
    fun stop() {
        CastMediaController.stopPlayback(null)
        FireTVConnectManager.statusPublisher.onChanged(ConnectStatus(7, null, null, 30))
        shadowOf(Looper.getMainLooper()).idle()
        PlaylistManager2.INSTANCE.items.clear()
        PlaylistLoader.cachedItems = null
        server.stop()
        standIn.stop()
        photos.files.forEach { it.delete() }
    }

    /** The TV's player shows the photo at the media server's path that the cast registered for it (loopback port). */
    private fun showOnTv(photo: MediaInfo2) {
        val url = "http://127.0.0.1:${server.listeningPort}/" + ProxiedMediaInfo.toProxyPath(photo.url)
        val info = MediaInfo.Builder(url, "image/jpeg").setTitle(photo.title).build()
        StandInConnection.assertTvLaunched { CastMediaController.mediaPlayer!!.displayImage(info, it) }
        assertEquals("GET $url -> 200", tv.media.fetches.last())
    }

    @Test
    fun aTappedPhotoIsShownOnTheTvAndNextShowsTheSecond() {
        val device = StandInConnection.castReady(tv)
        StandInConnection.wifiUnderHiddenName()

        PlaylistLoader.cachedItems = null
        var scanned: ArrayList<MediaInfo2>? = null
        androidx.activity.V45_2(ListCallback { scanned = it }, 5).run()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_NoActionBar) }.setup().get()
        val grid = MediaFolderFragment.FileListFragment().apply { folder = PlaylistData().apply { items.addAll(scanned!!) } }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, grid).commitNow()
        until("the grid lists the two photos") { grid.fileAdapter!!.itemCount == 2 }
        assertEquals(photos.files.map { it.path }.toSet(), grid.fileAdapter!!.items.map { (it as MediaInfo2).url }.toSet())

        val folders = MediaFolderFragment()
        host.supportFragmentManager.beginTransaction().add(folders, null).setMaxLifecycle(folders, Lifecycle.State.CREATED).commitNow()
        val first = grid.fileAdapter!!.items[0] as MediaInfo2
        val second = grid.fileAdapter!!.items[1] as MediaInfo2
        folders.selectDevice(first)
        assertEquals(ControlActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        PlaylistManager2.INSTANCE.items.addAll(listOf(first, second))
        PlaylistManager2.INSTANCE.setCurrent(first)

        // hosted as ControlActivity hands it on with the slideshow flag (under the same hidden key as the photo):
        // it then shows the current photo without casting it again
        val screen = PhotoCastFragment().apply { arguments = Bundle().apply { putBoolean("", true) } }
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, screen).commitNow()
        runCatching { screen.castPhoto(first) } // as onViewReady casts the picked photo; stops at the hidden address
        assertEquals(first, (CastMediaController.currentMedia as ProxiedMediaInfo).wrapped)
        showOnTv(first)

        app.util2.DebouncedClickListener.lastClickTime = 0 // the app ignores a tap within 600 ms of the last one
        runCatching { screen.binding.backgroundView.performClick() } // next; its cast stops at the same address
        assertEquals(1, screen.binding.viewPager.currentItem)
        assertEquals(second, PlaylistManager2.INSTANCE.current)
        assertEquals(second, (CastMediaController.currentMedia as ProxiedMediaInfo).wrapped)
        showOnTv(second)
    }
}
