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
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.sellero.CastMediaController
import app.sellero.ListCallback
import app.sellero.PlaylistData
import app.sellero.PlaylistManager
import com.connectsdk.core.MediaInfo
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import remote.control.tv.firetv.firestick.activity.ControlActivity
import remote.control.tv.firetv.firestick.cast.ChannelSwitchTimer
import remote.control.tv.firetv.firestick.cast.MediaInfo2
import remote.control.tv.firetv.firestick.cast.MediaServer
import remote.control.tv.firetv.firestick.cast.PlaylistLoader
import remote.control.tv.firetv.firestick.cast.ProxiedMediaInfo
import tv.standin.StandInTv

/** The device's images as MediaStore answers them: three photos in one folder, made by the test. */
class ThreePhotos : ContentProvider() {
    val files = listOf("first", "second", "third").map { File.createTempFile(it, ".jpg").apply { writeBytes(ByteArray(3_000)) } }
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(arrayOf(Media.DATA, Media.DATE_MODIFIED)).apply { files.forEach { addRow(arrayOf(it.path, it.lastModified() / 1000)) } }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

/**
 * Photo: the photo scan (V45_2 kind 5) reads the three images of one folder. The folder screen's view is made behind
 * its signature check (MediaFolderFragment.onViewReady), so the test makes its view and pager as onViewReady does
 * after the check, and its pages' fragments go on as a shown screen's do. The folder's page (FileListFragment) lists
 * the photos; a tap on the second (ActionDispatcher kind 6 -> selectDevice) fills the queue from the current page.
 * ControlActivity's set-up is behind its check too: PhotoCastFragment is hosted as it hands it on. A photo's cast
 * registers its media-server path, then stops at the hidden address (scheme, separators, and the Wi-Fi services asked
 * for under one hidden name): the TV's player is handed that path at the server's loopback port. Next (below the
 * previous/play buttons' checks) casts the third.
 */
@RunWith(RobolectricTestRunner::class)
class PhotoCastTest {
    private val photos = Robolectric.buildContentProvider(ThreePhotos::class.java).create(Media.EXTERNAL_CONTENT_URI.authority).get()
    private val standIn = StandInTv("Living Room TV").start(0)
    private val tv = standIn.tv("Living Room TV")
    private val server = MediaServer(RuntimeEnvironment.getApplication(), 0).also { it.start() }

    @After
    fun stop() {
        CastMediaController.stopPlayback(null)
        StandInConnection.castEnded()
        PlaylistManager.INSTANCE.items.clear()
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
    fun aTappedPhotoQueuesItsFolderAndNextShowsTheFollowingOneOnTheTv() {
        val device = StandInConnection.castReady(tv)
        StandInConnection.wifiUnderHiddenName()

        PlaylistLoader.cachedItems = null
        var scanned: ArrayList<MediaInfo2>? = null
        androidx.activity.V45_2(ListCallback { scanned = it }, 5).run()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_NoActionBar) }.setup().get()
        val folders = MediaFolderFragment()
        host.supportFragmentManager.beginTransaction().add(folders, null).setMaxLifecycle(folders, Lifecycle.State.CREATED).commitNow()
        folders.binding = folders.createBinding(host.layoutInflater, null)
        host.setContentView(folders.binding.root)
        listOf("dispatchActivityCreated", "dispatchStart", "dispatchResume").forEach {
            FragmentManager::class.java.getDeclaredMethod(it).apply { isAccessible = true }.invoke(folders.childFragmentManager)
        }
        folders.FolderPagerAdapter(folders).apply {
            items = listOf(PlaylistData().apply { items.addAll(scanned!!) })
            folders.pagerAdapter = this
            folders.binding.viewPager.adapter = this
        }
        StandInConnection.layOut(folders.binding.root)
        shadowOf(Looper.getMainLooper()).idle()
        val page = folders.childFragmentManager.fragments.single() as MediaFolderFragment.FileListFragment
        until("the folder's page lists the three photos") { page.fileAdapter!!.itemCount == 3 }
        val photos = page.fileAdapter!!.items.map { it as MediaInfo2 }
        assertEquals(this.photos.files.map { it.path }.toSet(), photos.map { it.url }.toSet())

        StandInConnection.layOut(folders.binding.root)
        shadowOf(host.application).grantPermissions("") // the media permission's name is hidden (""): granted as asked
        page.binding.itemList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(ControlActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        assertEquals(photos, PlaylistManager.INSTANCE.items)
        assertEquals(photos[1], PlaylistManager.INSTANCE.current)

        // hosted as ControlActivity hands it on with the slideshow flag (under the same hidden key as the photo):
        // it then shows the current photo without casting it again
        val screen = PhotoCastFragment().apply { arguments = Bundle().apply { putBoolean("", true) } }
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, screen).commitNow()
        runCatching { screen.castPhoto(photos[1]) } // as onViewReady casts the picked photo; stops at the hidden address
        assertEquals(photos[1], (CastMediaController.currentMedia as ProxiedMediaInfo).wrapped)
        showOnTv(photos[1])

        app.util2.DebouncedClickListener.lastClickTime = 0 // the app ignores a tap within 600 ms of the last one
        runCatching { screen.binding.backgroundView.performClick() } // next; its cast stops at the same address
        assertEquals(2, screen.binding.viewPager.currentItem)
        assertEquals(photos[2], PlaylistManager.INSTANCE.current)
        assertEquals(photos[2], (CastMediaController.currentMedia as ProxiedMediaInfo).wrapped)
        showOnTv(photos[2])

        // a slideshow running when the screen opens reports its progress there, until the screen's view is gone
        val timer = ChannelSwitchTimer(ArrayList(photos)).also { CastMediaController.castHandler = it; it.start() }
        val slideshow = PhotoCastFragment().apply { arguments = Bundle().apply { putBoolean("", true) } }
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, slideshow).commitNow()
        assertEquals(slideshow.castListener, timer.listener)
        host.supportFragmentManager.beginTransaction().remove(slideshow).commitNow()
        assertNull(timer.listener)
        CastMediaController.releaseHandler()
    }
}
