/*
 * Builds a feedback email from the user's text plus a device summary, then starts a send activity
 * that carries the given attachment Uris. run composes the body first, then tries an intent aimed
 * at com.google.android.gm, otherwise at com.android.email, otherwise at no package. If starting
 * that intent throws an Exception, an identical intent with no target package is tried, and only
 * an ActivityNotFoundException there shows a failure toast. Errors at each stage are printed and
 * swallowed, and endListener is invoked once these attempts finish.
 */
package feedback

import app.devices.LogUtil
import CoroutineSupport.FeedbackListener
import IoContexts.BackgroundTasks
import remote.control.tv.firetv.firestick.R

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.widget.Toast

import java.util.TimeZone

/**
 * 发送反馈邮件到Email客户端
 */
class FeedbackEmailTask(
    private val listener: FeedbackListener,
    private val activity: Activity,
    private val appName: String,
    private val feedbackContent: String,
    private val reasonSelect: String,
    private val feedbackEmail: String,
    private val attachmentUris: ArrayList<Uri>,
    private val endListener: Function0<Unit>
) : Runnable {

    override fun run() {
        // The body is the feedback text, a blank line, a localized label, then one parenthesized
        // summary such as "(App <version>, Model X, OS v14, Screen 1080x2400, en _ US, GMT+01:00,
        // <reason>, G1)".
        val bodyStringBuilder = StringBuilder(
            feedbackContent
        )
        bodyStringBuilder.append("\n\n")
        bodyStringBuilder.append(activity.getString(R.string.fb_mail_text))
        bodyStringBuilder.append("(App " + LogUtil.getVersionInfo(activity))
        bodyStringBuilder.append(", Model " + Build.MODEL)
        bodyStringBuilder.append(", OS v" + Build.VERSION.RELEASE)
        bodyStringBuilder.append(", Screen ")
        bodyStringBuilder.append(
            activity.resources.displayMetrics.widthPixels.toString() + "x"
                    + activity.resources.displayMetrics.heightPixels.toString()
        )
        bodyStringBuilder.append(", ")
        val locale = activity.resources.configuration.locale
        bodyStringBuilder.append(locale.language + " _ " + locale.country)
        bodyStringBuilder.append(", ")
        // Passing false gives the standard-time short name, so daylight saving is not reflected in
        // the zone shown.
        bodyStringBuilder.append(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT))
        // The reason segment and its separator are left out when reasonSelect is empty.
        if (!TextUtils.isEmpty(reasonSelect)) {
            bodyStringBuilder.append(", ")
            bodyStringBuilder.append(reasonSelect)
        }
        bodyStringBuilder.append(", ")
        // The marker is G1 only when the installer package is one of the two listed names; a null
        // installer or any lookup exception leaves G0.
        var hasGMarket = false
        try {
            val marketList =
                ArrayList(BackgroundTasks.listOf("com.android.vending", "com.google.android.feedback"))
            //GP指定App市场的包名
            val gooPkgName = activity.packageManager.getInstallerPackageName(activity.packageName)
            if (gooPkgName != null) {
                hasGMarket = marketList.contains(gooPkgName)
            }
        } catch (th: java.lang.Exception) {
            th.printStackTrace()
        }
        if (hasGMarket) {
            bodyStringBuilder.append("G1")
        } else {
            bodyStringBuilder.append("G0")
        }
        bodyStringBuilder.append(")")
        // The subject comes from a format resource with appName as its argument; it is built
        // outside the try so the retry path reuses it.
        val appNameStr = activity.getString(R.string.fb_feedback_email_title, appName)
        try {
            // ACTION_SEND_MULTIPLE with EXTRA_STREAM as a Parcelable list lets several attachments
            // travel in one intent, and the octet-stream type does not tie them to one media type.
            val sendIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
            sendIntent.type = "application/octet-stream"
            sendIntent.putExtra(
                Intent.EXTRA_EMAIL,
                arrayOf(feedbackEmail)
            )
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, appNameStr)
            sendIntent.putExtra(Intent.EXTRA_TEXT, bodyStringBuilder.toString())
            sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachmentUris)
            //优先调用Gmail来发送邮件
            var hasGmail = false
            // A non-null launch intent is taken as proof that the package is installed; lookup
            // exceptions count as absent.
            try {
                val temp =
                    activity.packageManager.getLaunchIntentForPackage("com.google.android.gm")
                if (temp != null) {
                    hasGmail = true
                }
            } catch (th: Throwable) {
                th.printStackTrace()
            }
            if (hasGmail) {
                sendIntent.setPackage("com.google.android.gm")
            } else {
                //看看有没有系统邮箱客户端
                var hasEM = false
                try {
                    val temp =
                        activity.packageManager.getLaunchIntentForPackage("com.android.email")
                    if (temp != null) {
                        hasEM = true
                    }
                } catch (th: Throwable) {
                    th.printStackTrace()
                }
                // When neither package is found no package is set, so the system resolves any
                // matching handler.
                if (hasEM) {
                    sendIntent.setPackage("com.android.email")
                }
            }
            // The outcome is delivered to the activity's onActivityResult with request code 171.
            activity.startActivityForResult(sendIntent, 171)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            try {
                val sendIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
                sendIntent.type = "application/octet-stream"
                sendIntent.putExtra(
                    Intent.EXTRA_EMAIL,
                    arrayOf(feedbackEmail)
                )
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, appNameStr)
                sendIntent.putExtra(Intent.EXTRA_TEXT, bodyStringBuilder.toString())
                sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachmentUris)
                activity.startActivityForResult(sendIntent, 171)
            } catch (e2: java.lang.Exception) {
                // Only a missing handler is reported to the user; other exceptions are just
                // printed.
                if (e2 is ActivityNotFoundException) {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.feedback_sending_failed),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                e2.printStackTrace()
            } catch (e3: Error) {
                e3.printStackTrace()
            }
        } catch (e4: Error) {
            e4.printStackTrace()
        }
        // Runs after success and after handled failures, so callers can end their sending state
        // either way.
        endListener.invoke()
    }
}
