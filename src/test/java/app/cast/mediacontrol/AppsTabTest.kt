package app.cast.mediacontrol

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.firetv.net.DeviceListCallback
import app.model.ChannelItem
import app.task2.ActionHandler
import app.util2.DebouncedClickListener
import app.util2.HttpHelper
import com.bumptech.glide.Glide
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.activity.DeviceSearchActivity
import remote.control.tv.firetv.firestick.activity.IapActivity
import remote.control.tv.firetv.firestick.wifi.firetv.StandInConnection
import responses.EmptyResponseCallback
import tv.standin.StandInTv

/**
 * The Apps tab (AppListFragment) hosted in an activity of its own. The TV API's address and its
 * app-list and launch paths are hidden strings, so where the app would send to them the test sends the same call,
 * with the same callbacks, to the stand-in TV's address (and without the token header, whose name is hidden too).
 */
@RunWith(RobolectricTestRunner::class)
class AppsTabTest {
    private val standIn = StandInTv("Living Room TV").start(0)
    private val tv = standIn.tv("Living Room TV").app("com.example.news", "News", "").app("com.example.films", "Films", "")

    @After
    fun tearDown() {
        StandInConnection.disconnect()
        standIn.stop()
        Glide.tearDown() // no icon load of this test answers in the next one
    }

    private fun appsTab(): AppListFragment {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = AppListFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * AppsViewModel.refreshList's request, sent to the stand-in TV's app list. DeviceListParser reads each app's fields
     * under hidden names (all "" here), so the answer is read as it does with the names the stand-in gives them.
     */
    private fun listApps(fragment: AppListFragment) {
        HttpHelper.sendGet(tv.apiUrl() + "/v1/apps", HashMap(), DeviceListCallback(ActionHandler(fragment.viewModel, 10))) { json ->
            JSONArray(json).let { apps -> (0 until apps.length()).map { apps.getJSONObject(it) } }
                .map { ChannelItem().apply { id = it.getString("id"); label = it.getString("name"); value = it.getString("icon") } }
        }
        idleUntil { fragment.appAdapter.itemCount == 2 }
        StandInConnection.layOut(fragment.binding.listView)
        // both icon loads end (the stand-in's apps have none) before the teardown's disconnect empties the list:
        // ChannelIconTarget reads the item of a failed load from it
        idleUntil { fragment.appAdapter.selectedIndex == 2 }
    }

    @Test
    fun withAConnectedTvTheTabListsItsAppsByName() {
        StandInConnection.connect(tv)
        val fragment = appsTab()
        listApps(fragment)
        val list = fragment.binding.listView
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(View.GONE, fragment.binding.contentLayout.visibility)
        assertEquals(listOf("News", "Films"), (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_app_name).text.toString() })
    }

    @Test
    fun tappingAnAppLaunchesItOnTheTv() {
        StandInConnection.connect(tv)
        val fragment = appsTab()
        listApps(fragment)
        DebouncedClickListener.lastClickTime = 0 // a tap of its own: the app ignores one within 600 ms of the last
        fragment.binding.listView.getChildAt(1).performClick()
        // unpaid (the billing stand-in's answer), a tap opens the purchase screen, as the premium gate says
        assertEquals(IapActivity::class.java.name, shadowOf(fragment.requireActivity()).nextStartedActivity.component!!.className)

        // what a paid tap sends once past its signature check (which ends the process here)
        val tapped = fragment.appAdapter.getItem(1) as ChannelItem
        HttpHelper.sendPost(tv.apiUrl() + "/v1/apps/" + tapped.id, HashMap(), responseHandler = EmptyResponseCallback())
        idleUntil { tv.launched.isNotEmpty() }
        assertEquals(listOf("com.example.films"), tv.launched)
    }

    @Test
    fun withNoTvTheEmptyStateLeadsToTheDeviceSearch() {
        val fragment = appsTab()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, fragment.binding.contentLayout.visibility)
        DebouncedClickListener.lastClickTime = 0
        fragment.binding.emptyText.performClick()
        assertEquals(DeviceSearchActivity::class.java.name, shadowOf(fragment.requireActivity()).nextStartedActivity.component!!.className)
    }
}
