package remote.control.tv.firetv.firestick.activity

import android.os.Looper
import app.cast.mediacontrol.AppListFragment
import app.cast.mediacontrol.CastsFragment
import app.cast.mediacontrol.RemoteFragment
import app.util2.DebouncedClickListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager
import remote.control.tv.firetv.firestick.wifi.firetv.StandInConnection
import tv.standin.StandInTv

/**
 * MainActivity as a returning user gets it from the splash. Here its onSetup stops where the top bar's text colour is
 * parsed (a hidden string: "" is no colour), after the bar's text and icons and before the tabs' listener and the
 * signature check in onCreate; the screen is started from there and its steps past that point are called directly.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private var standIn: StandInTv? = null

    @After
    fun tearDown() {
        StandInConnection.disconnect()
        standIn?.stop()
    }

    private fun startMain(): MainActivity {
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        val stop = runCatching { controller.create() }.exceptionOrNull()
        assertTrue(stop is StringIndexOutOfBoundsException && stop.stackTrace.any { it.methodName == "updateConnectionStatus" })
        controller.start()
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get()
    }

    /** The top bar's text once MainActivity shows the connection state (its colour, hidden, fails after the text is set). */
    private fun MainActivity.topBar(): String {
        runCatching { updateConnectionStatus(FireTVConnectManager.isDeviceReady()) }
        return binding.marqueeTitle.text.toString()
    }

    @Test
    fun eachTabShowsItsFragment() {
        val main = startMain()
        val selectTab = MainActivity::class.java.getDeclaredMethod("selectTab", Int::class.javaPrimitiveType).apply { isAccessible = true }
        var appsView: android.view.View? = null
        val shown = listOf(1, 2, 0).map { tab ->
            selectTab.invoke(main, tab)
            // hidden strings stop two tabs' fragments here: the Remote pad's default colours are no colours, and the Cast
            // tab reads an int under the hidden (so "") preference key that MainActivity's onSetup wrote a boolean to
            runCatching { shadowOf(Looper.getMainLooper()).idle() }
            val fragment = main.supportFragmentManager.fragments.single { !it.isHidden && it.id == R.id.fl_nav_page_container }
            if (tab == 1) appsView = fragment.view
            fragment.javaClass
        }
        assertEquals(listOf(AppListFragment::class.java, CastsFragment::class.java, RemoteFragment::class.java), shown)
        // the Apps tab, which no hidden string stops, is built and shown in full
        assertEquals(main.binding.fragmentContainer, appsView!!.parent)
    }

    @Test
    fun topBarAsksToConnectWithNoTvAndNamesTheConnectedTv() {
        val main = startMain()
        assertEquals("Tap to connect", main.topBar())

        standIn = StandInTv("Living Room TV").start(0)
        StandInConnection.connect(standIn!!.tv("Living Room TV"))
        assertEquals("Living Room TV", main.topBar())
    }

    @Test
    fun settingsAndCrownOpenTheirScreens() {
        val main = startMain()
        DebouncedClickListener.lastClickTime = 0 // a tap of its own: the app ignores one within 600 ms of the last
        main.binding.menuIcon.performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        DebouncedClickListener.lastClickTime = 0
        main.binding.iapIcon.performClick()
        assertEquals(IapActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
