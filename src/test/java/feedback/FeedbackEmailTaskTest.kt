/*
 * Checks the feedback mail that FeedbackEmailTask builds. The task runs synchronously on a
 * Robolectric activity, and the test reads the intent it starts for a result. The mail is a
 * multi-attachment send intent. It holds the address, a subject with the app name, a body, and the
 * given URIs in order. The body is the user's text, then a fixed text, then a bracketed info
 * segment. Gmail is targeted only when it is installed.
 */
package feedback

import CoroutineSupport.FeedbackListener
import Themes.UriResolver
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remote.control.tv.firetv.firestick.R
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FeedbackEmailTaskTest {

    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Runs the task on the calling thread and returns the started intent together with whether the
     * end callback fired. Every send must use request code 171.
     */
    private fun send(reason: String, uris: ArrayList<Uri>): Pair<Intent, Boolean> {
        var ended = false
        FeedbackEmailTask(FeedbackListener(), activity, "TV Remote", "The remote lags", reason, "fb@example.org", uris) {
            ended = true
        }.run()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(171, started.requestCode)
        return started.intent to ended
    }

    @Test
    fun theMailCarriesTheTextTheReasonThePhotoAndTheLog() {
        // The log is written under the cache directory's feedback_zip folder. The content-scheme
        // check below shows the provider produced a URI for it.
        val log = File(activity.cacheDir, "feedback_zip/crash_log")
        log.parentFile!!.mkdirs()
        log.writeText("log lines")
        val logUri = UriResolver.forAuthority(activity, activity.packageName + ".fb.fileprovider").getUriForFile(log)
        assertEquals("content", logUri.scheme)
        val photo = Uri.parse("content://media/external/images/media/7")

        val (mail, ended) = send("Cannot connect to the TV", arrayListOf(photo, logUri))

        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.action)
        assertArrayEquals(arrayOf("fb@example.org"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals(activity.getString(R.string.fb_feedback_email_title, "TV Remote"), mail.getStringExtra(Intent.EXTRA_SUBJECT))
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // Trace of the body: "The remote lags", a blank line, the fixed mail text, then an info
        // segment that opens with "(App " and closes with the reason and G0.
        assertTrue(body, body.startsWith("The remote lags\n\n" + activity.getString(R.string.fb_mail_text) + "(App "))
        assertTrue(body, body.endsWith(", Cannot connect to the TV, G0)"))
        // Attachments keep the caller's order, with the photo first.
        assertEquals(listOf(photo, logUri), mail.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM))
        // Reading the log back through the content resolver shows the URI resolves to the file
        // written above.
        assertEquals("log lines", activity.contentResolver.openInputStream(logUri)!!.bufferedReader().readText())
        // Gmail is not installed in this test, so the mail names no package.
        assertNull(mail.`package`)
        assertTrue(ended)
    }

    @Test
    fun withNoReasonTheSegmentIsLeftOutAndGmailIsPreferredWhenInstalled() {
        val gmail = PackageInfo().apply {
            packageName = "com.google.android.gm"
            applicationInfo = ApplicationInfo().apply { packageName = "com.google.android.gm" }
        }
        // A package record and a launcher entry are both registered, so the task finds Gmail when
        // it looks for it.
        shadowOf(activity.packageManager).installPackage(gmail)
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.google.android.gm")
        shadowOf(activity.packageManager).addResolveInfoForIntent(launcher, android.content.pm.ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.google.android.gm"; name = "Main" }
        })

        val (mail, _) = send("", ArrayList())

        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // With an empty reason the body ends ", G0)" instead of ", Cannot connect to the TV, G0)":
        // the segment and its comma are dropped, not left blank.
        assertFalse(body, body.contains(", , "))
        assertTrue(body, body.endsWith(", G0)"))
        assertEquals("com.google.android.gm", mail.`package`)
    }
}
