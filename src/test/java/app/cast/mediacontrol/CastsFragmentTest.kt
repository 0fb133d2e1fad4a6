package app.cast.mediacontrol

import androidx.appcompat.app.AppCompatActivity
import app.sellero.CastMediaController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remote.control.tv.firetv.firestick.activity.CastsActivity
import remote.control.tv.firetv.firestick.activity.DeviceSearchActivity
import remote.control.tv.firetv.firestick.fragments.TwoTracks
import remote.control.tv.firetv.firestick.wifi.firetv.StandInConnection
import tv.standin.StandInTv

@RunWith(RobolectricTestRunner::class)
class CastsFragmentTest {
    /**
     * Two test audio files are installed for the whole test and deleted after it.
     */
    private val tracks = TwoTracks.install()

    @After
    fun stop() = tracks.files.forEach { it.delete() }

    // the media permission's name is hidden (""): the test grants what the code asks for
    @Test
    fun withoutATvTheAudioButtonThenATrackGoToDeviceSearch() {
        assertFalse(CastMediaController.isReady())
        // AppCompatActivity needs an AppCompat theme, so it is set on the built activity before
        // setup() creates it.
        val tab = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_NoActionBar) }.setup().get()
        shadowOf(tab.application).grantPermissions("")
        val fragment = CastsFragment()
        tab.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        app.util2.DebouncedClickListener.lastClickTime = 0 // the app ignores a tap within 600 ms of the last one
        fragment.binding.topPanel.performClick()
        // Robolectric records the started intent instead of opening the screen.
        val audio = shadowOf(tab).nextStartedActivity
        assertEquals(CastsActivity::class.java.name, audio.component!!.className)

        // the tab's shown-once flag and the audio list's saved sort share the hidden key "" here: drop the flag
        app.prefs.PrefsHelper.getPrefs(tab).edit().remove("").commit()
        val list = TwoTracks.listed(audio)
        app.util2.DebouncedClickListener.lastClickTime = 0
        list.binding.recyclerList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(DeviceSearchActivity::class.java.name, shadowOf(list.activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theNowPlayingBarGoesOnceTheTvIsDisconnected() {
        val standIn = StandInTv("Living Room TV").start(0)
        try {
            StandInConnection.castReady(standIn.tv("Living Room TV"))
            CastMediaController.setCurrentMedia(remote.control.tv.firetv.firestick.cast.MediaInfo2().apply { url = tracks.files[0].path })
            val tab = Robolectric.buildActivity(AppCompatActivity::class.java)
                .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_NoActionBar) }.setup().get()
            val fragment = CastsFragment()
            tab.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            // Idling the main looper lets queued work run before the check.
            shadowOf(android.os.Looper.getMainLooper()).idle()
            assertNotNull(fragment.childFragmentManager.findFragmentById(remote.control.tv.firetv.firestick.R.id.bottom_container))

            StandInConnection.disconnect()
            // Checked without idling, so the bar is gone within the disconnect call itself.
            assertNull(fragment.childFragmentManager.findFragmentById(remote.control.tv.firetv.firestick.R.id.bottom_container))
        } finally {
            // Runs even when an assertion fails, so no playback or server is left running for
            // later tests.
            CastMediaController.stopPlayback(null)
            standIn.stop()
        }
    }
}
