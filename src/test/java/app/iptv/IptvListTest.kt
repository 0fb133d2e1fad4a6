/*
 * Drives the IPTV screens in a bare AppCompatActivity: IptvAdapter rows for saved playlists with
 * their click and popup-menu callbacks, IptvChannelAdapter rows that fetch a channel logo over
 * HTTP, and IPTVAddDialog in add and edit modes. Every adapter callback appends a line to calls,
 * so a test checks the order of events as one list. show lays the RecyclerView out so that view
 * holders exist, and later pauses past the debounce window between clicks.
 */
package app.iptv

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.CookieEntry
import app.api.PageState
import app.dialog.DeleteConfirmDialog
import app.dialog.IPTVAddDialog
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.wifi.firetv.StandInConnection

@RunWith(RobolectricTestRunner::class)
class IptvListTest {

    private val calls = ArrayList<String>()

    /**
     * Each callback records a verb plus the entry's cookieName, so the expected lists read as
     * "open Sport", "edit Sport" and so on.
     */
    private val callback = object : IptvAdapter.Callback {
        override fun onItemClick(item: CookieEntry) { calls.add("open " + item.cookieName) }
        override fun onAddClick() { calls.add("popup shown") }
        override fun onDismissed() { calls.add("popup dismissed") }
        override fun onItemSelected(item: CookieEntry) { calls.add("edit " + item.cookieName) }
        override fun onItemRemoved(item: CookieEntry) { calls.add("removed " + item.cookieName) }
    }

    private fun show(adapter: RecyclerView.Adapter<*>): RecyclerView {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        activity.setContentView(list)
        // Without a layout pass the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition gives null.
        StandInConnection.layOut(list)
        return list
    }

    /** The debounced listeners ignore a click within 600 ms (wall clock) of the last one. */
    private fun later() = Thread.sleep(650)

    @Test
    fun playlistRowsShowNameAndUrlAndTheirMenuLeadsToEditAndDelete() {
        val adapter = IptvAdapter(org.robolectric.RuntimeEnvironment.getApplication(), callback)
        adapter.setItems(listOf(CookieEntry("News", "http://127.0.0.1/news.m3u", 1L),
            CookieEntry("Sport", "http://127.0.0.1/sport.m3u", 2L)))
        val list = show(adapter)
        // Position 1 is the second entry, Sport, so the text checks also show rows are bound by
        // position.
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Sport", row.findViewById<TextView>(R.id.name).text.toString())
        assertEquals("http://127.0.0.1/sport.m3u", row.findViewById<TextView>(R.id.url).text.toString())

        row.performClick()
        assertEquals(listOf("open Sport"), calls)

        row.findViewById<View>(R.id.more).performClick()
        assertTrue(adapter.popupWindow!!.isShowing)
        later()
        adapter.popupWindow!!.contentView.findViewById<View>(R.id.edit_tv).performClick()
        assertFalse(adapter.popupWindow!!.isShowing)
        // The menu opening is reported through onAddClick as "popup shown", and the dismissal
        // comes after the edit callback, not before it.
        assertEquals(listOf("open Sport", "popup shown", "edit Sport", "popup dismissed"), calls)

        later()
        row.findViewById<View>(R.id.more).performClick()
        later()
        // Delete closes the popup and opens a DeleteConfirmDialog, while the adapter still holds
        // both items.
        adapter.popupWindow!!.contentView.findViewById<View>(R.id.delete).performClick()
        assertFalse(adapter.popupWindow!!.isShowing)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is DeleteConfirmDialog && dialog.isShowing)
        assertEquals(2, adapter.items.size)
    }

    @Test
    fun aChannelWithALogoShowsItsNameAndLoadsTheLogoThroughGlide() {
        // A loopback server on a free port counts a hit on /logo.png and answers 404 with no body;
        // the test needs only that the request arrives, not that an image loads.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        val fetched = CountDownLatch(1)
        server.createContext("/logo.png") { exchange ->
            fetched.countDown()
            exchange.sendResponseHeaders(404, -1)
            exchange.close()
        }
        server.start()
        try {
            val channel = PageState()
            channel.title = "Arte"
            channel.url = "http://127.0.0.1/arte.m3u8"
            // The logo address is carried in PageState's referrer field, and the row is expected
            // to request it.
            channel.referrer = "http://127.0.0.1:" + server.address.port + "/logo.png"
            val adapter = IptvChannelAdapter(org.robolectric.RuntimeEnvironment.getApplication())
            adapter.setItems(listOf(channel))
            val row = show(adapter).findViewHolderForAdapterPosition(0)!!.itemView
            assertEquals("Arte", row.findViewById<TextView>(R.id.name).text.toString())
            assertEquals(View.VISIBLE, row.findViewById<View>(R.id.logo).visibility)
            // With a logo, the logo view shows and the cover is set INVISIBLE, which keeps its
            // space in the layout, rather than GONE.
            assertEquals(View.INVISIBLE, row.findViewById<View>(R.id.cover).visibility)
            // Up to 50 rounds of idling the main looper, each waiting 100 ms, about 5 s in all,
            // give Glide's request time to reach the server; the loop stops at the first hit.
            for (i in 0 until 50) {
                shadowOf(Looper.getMainLooper()).idle()
                if (fetched.await(100, TimeUnit.MILLISECONDS)) break
            }
            // A count of 0 means the latch was counted down, so the logo was requested at least
            // once.
            assertEquals(0L, fetched.count)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun theAddDialogIsTitledForAddingOrEditingAndEditingStartsFromTheStoredNameAndUrl() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        val add = IPTVAddDialog(activity, null)
        add.setup()
        // cancelText holds the dialog's heading: "Add IPTV" when no entry is passed, "Edit IPTV"
        // when one is.
        assertEquals("Add IPTV", add.binding.cancelText.text.toString())

        val edit = IPTVAddDialog(activity, CookieEntry("News", "http://127.0.0.1/news.m3u", 1L))
        edit.setup()
        edit.show()
        val b = edit.binding
        assertEquals("Edit IPTV", b.cancelText.text.toString())
        assertEquals("News", b.firstInput.text.toString())
        assertEquals("http://127.0.0.1/news.m3u", b.secondInput.text.toString())
        // In edit mode the clear icon is visible while the URL field holds the stored URL; a click
        // empties secondInput and hides the icon with GONE.
        assertEquals(View.VISIBLE, b.closeIcon.visibility)
        // The icon's listener is debounced, and an earlier click elsewhere could fall inside the
        // 600 ms window.
        later()
        b.closeIcon.performClick()
        assertEquals("", b.secondInput.text.toString())
        assertEquals(View.GONE, b.closeIcon.visibility)
    }
}
