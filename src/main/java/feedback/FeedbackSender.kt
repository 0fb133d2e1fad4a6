/*
 * Gathers attachments for a feedback email, then launches the email step. sendFeedback copies the
 * caller's Uri list and, inside the block passed to BackgroundTasks.startThread, writes the log
 * text to a file, copies it to the crash-log path and appends a provider Uri for it when the copy
 * is non-empty and the space check passes. The final list goes to FeedbackEmailTask through
 * runOnUiThread, so the send intent starts on the UI thread and the caller's list stays unchanged.
 */
package feedback

import app.devices.LogUtil
import CoroutineSupport.FeedbackListener
import IoContexts.BackgroundTasks
import Themes.UriResolver
import ui.BindingActivity

import android.net.Uri
import android.text.TextUtils

import androidx.appcompat.widget.alpha.utils.FbFileProvider

import java.io.File

class FeedbackSender(
    private val activity: BindingActivity<*>,
    private val listener: FeedbackListener,
    private val feedbackContent: String,
    private val reasonSelect: String,
    private val attachmentUris: ArrayList<Uri>,
    private val endListener: Function0<Unit>
) {
    fun sendFeedback(
        feedbackEmail: String,
        appName: String,
        logContent: String,
        logFileName: String
    ) {
        // 复制一遍Uri集合
        val tempUris = ArrayList(attachmentUris)
        BackgroundTasks.startThread(null, {
            // Empty logContent skips the write; write failures are swallowed so the copy and send
            // still happen.
            if (!TextUtils.isEmpty(logContent)) {
                try {
                    LogUtil.writeToFile(logContent, logFileName)
                } catch (th: Throwable) {
                    th.printStackTrace()
                }
            }
            try {
                val logPath =
                    LogUtil.getCrashLogPath(activity)
                FileRegistry.copyFile(
                    logFileName,
                    logPath
                )
                val logFile = File(logPath)
                // A missing or zero-length copy is not attached.
                if (logFile.exists() && logFile.length() > 0) {
                    var logUri: Uri? = null
                    // The authority is the app package name plus ".fb.fileprovider", which must
                    // match a declared provider for getUriForFile to succeed.
                    val fpKey = activity.applicationInfo.packageName + ".fb.fileprovider"
                    val fileExists = logFile.exists()
                    if (fileExists) {
                        logUri = if (fileExists) UriResolver.forAuthority(
                            FbFileProvider.U(
                                activity
                            ), fpKey
                        ).getUriForFile(logFile) else Uri.fromFile(logFile)
                    }
                    // The limit is 25 * 1024 * 1024 = 26,214,400; the log is added only when the
                    // call returns true for the current list plus this Uri.
                    if (logUri != null && LogUtil.hasEnoughSpace(
                            activity,
                            tempUris,
                            logUri,
                            25 * 1024 * 1024
                        )
                    ) {
                        tempUris.add(logUri)
                    }
                }
            } catch (th2: Throwable) {
                // Any failure here means the email goes out without the log rather than being
                // cancelled.
                th2.printStackTrace()
            }
            activity.runOnUiThread(
                FeedbackEmailTask(
                    listener,
                    activity,
                    appName,
                    feedbackContent,
                    reasonSelect,
                    feedbackEmail,
                    tempUris,
                    endListener
                )
            )
        }, 31)
    }
}
