/*
 * The keyboard screen is started with an empty stored device name. Pressing delete then marks the
 * screen as submitting and opens DeviceSearchActivity while the keyboard screen stays open. A
 * later Enter finishes the screen.
 */
package remote.control.tv.firetv.firestick.activity

import android.os.Looper
import android.view.KeyEvent
import app.firetv.net.DeviceInfoStore
import binding.InputRowBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The keyboard screen with no TV connected (typed characters pass signature checks first, which stay in force). */
@RunWith(RobolectricTestRunner::class)
class KeyboardInputScreenTest {
    @Test
    fun withNoTvTheDeleteSyncSendsTheUserToTheSearchAndEnterClosesTheScreen() {
        DeviceInfoStore.setDeviceName("")
        val controller = Robolectric.buildActivity(KeyboardInputActivity::class.java).setup()
        val screen = controller.get()
        val input = (screen.binding as InputRowBinding).inputField

        input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        // Runs work the key event posted to the main looper before the screen's state is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isSubmitting)
        assertEquals(DeviceSearchActivity::class.java.name, shadowOf(screen).nextStartedActivity?.component?.className)
        // The search screen opens on top of this one; the keyboard screen is not closed by the
        // delete key.
        assertFalse(screen.isFinishing)

        input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        assertTrue(screen.isFinishing)
        // Tears the activity down so it does not outlive the test.
        controller.destroy()
    }
}
