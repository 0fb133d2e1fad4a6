/*
 * Checks the feedback form of ActivityFeedback. A chosen reason and typed text go out as a
 * send-multiple mail intent, with the app's log attached through its file provider. An empty form
 * is refused with a toast and starts nothing. The before hook resets the static debounce time so
 * each test's first click is not dropped.
 */
package remote.control.tv.firetv.firestick.activity

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.Toast
import androidx.core.content.FileProvider
import app.util2.DebouncedClickListener
import binding.SettingsBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import remote.control.tv.firetv.firestick.R

@RunWith(RobolectricTestRunner::class)
class FeedbackScreenTest {
    private val feedback = Robolectric.buildActivity(ActivityFeedback::class.java).setup().get()
    private val form = feedback.binding as SettingsBinding

    @Before
    fun noRecentClick() {
        // The field is static, so a click in one test could fall within the debounce window of the
        // next and be swallowed.
        DebouncedClickListener.lastClickTime = 0
    }

    @Test
    fun aReasonAndTextGoIntoTheMailWithTheLogAttached() {
        app.log.LogManager.executor.submit {}.get() // the app's own log init at start has run
        // the file provider keeps an authority's roots for the life of the process; each test has its own app dirs
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        form.optionTwo.isChecked = true
        form.searchInput.setText("The remote lags")
        // The section title acts as the send button of this form.
        form.sectionTitle.performClick()

        var started: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        val deadline = System.currentTimeMillis() + 5000
        // The mail is prepared off the main thread; the loop idles the main looper until the
        // intent is started or five seconds pass.
        while (started == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(feedback).nextStartedActivityForResult
            Thread.sleep(20)
        }
        val mail = started!!.intent
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.action)
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(body, body.contains(feedback.getString(R.string.fb_problem_cannot_connect)))
        assertTrue(body, body.contains("The remote lags"))
        // single() requires exactly one attachment, the log.
        val log = mail.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.single()
        assertEquals(feedback.packageName + ".fb.fileprovider", log.authority)
        // Opening the attachment through the content resolver shows that the file provider serves
        // the log and that the log has content.
        assertTrue(feedback.contentResolver.openInputStream(log)!!.readBytes().isNotEmpty())
    }

    @Test
    fun withNoReasonAndNoTextTheFormIsRefused() {
        form.sectionTitle.performClick()
        assertEquals(feedback.getString(R.string.problem_empty_error), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(feedback).nextStartedActivityForResult)
        // A refused form keeps the screen open.
        assertTrue(!feedback.isFinishing)
    }
}
