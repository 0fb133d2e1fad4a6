/*
 * Opens the app's rate dialog on a bare Robolectric activity, picks a star count, presses the
 * button and checks which screen each choice starts. Five stars start an implicit intent in a new
 * task, and fewer stars start the feedback screen for a result.
 */
package app.util2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.activity.ActivityFeedback
import java.util.Locale

/**
 * The rate dialog as the settings' "rate us" row opens it. That row and the dialog stay away in the locales the
 * app leaves out (a hidden name: here every locale with a language), so the host's locale has none.
 */
@RunWith(RobolectricTestRunner::class)
class RateDialogTest {
    private val systemLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(systemLocale)

    private fun rate(stars: Int): Activity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        Locale.setDefault(Locale.ROOT)
        @Suppress("DEPRECATION")
        host.resources.configuration.setLocale(Locale.ROOT)
        RatingDialogHelper.showRateDialog(host, 5)
        val dialog = ShadowDialog.getLatestDialog()
        // Maps a star count to its view: 3 picks index 2, which is rate_star_3. Counts outside
        // 1..5 throw.
        val star = intArrayOf(R.id.rate_star_1, R.id.rate_star_2, R.id.rate_star_3, R.id.rate_star_4, R.id.rate_star_5)[stars - 1]
        dialog.findViewById<android.view.View>(star).performClick()
        dialog.findViewById<android.view.View>(R.id.rate_button_layout).performClick()
        // Pressing the button must close the dialog before any started activity is checked.
        assertTrue(!dialog.isShowing)
        return host
    }

    @Test
    fun fiveStarsOpenTheStore() {
        val host = rate(5)
        val store = shadowOf(host).nextStartedActivity
        // No component plus the new-task flag mark an implicit intent, left to whatever app
        // resolves it.
        assertNull(store.component)
        assertEquals(Uri.parse(""), store.data)
        assertTrue(store.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun fewerStarsOpenTheFeedbackScreen() {
        val host = rate(3)
        val feedback = shadowOf(host).nextStartedActivityForResult
        assertEquals(ActivityFeedback::class.java.name, feedback.intent.component!!.className)
        // The feedback screen is started for a result with request code 2.
        assertEquals(2, feedback.requestCode)
    }
}
