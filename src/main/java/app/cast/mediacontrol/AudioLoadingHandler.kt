/*
 * A Handler on the given Looper that shows and hides the audio fragment's loading dialog by
 * message code. Code 1 shows the dialog unless casting is ready, building it once and reusing it
 * afterwards; code 2 dismisses it. Other codes are ignored.
 */
package app.cast.mediacontrol

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.dialog.LoadingDialog
import remote.control.tv.firetv.firestick.fragments.AudioFragment

class AudioLoadingHandler(
    @JvmField val fragment: AudioFragment,
    looper: Looper
) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        val audioFragment = fragment
        when (msg.what) {
            1 -> {
                // isCastReady 为 true 时直接 return
                if (audioFragment.isCastReady) {
                    return
                }
                // A fragment without an activity cannot build a dialog, so the message is dropped.
                val activity = audioFragment.activity ?: return
                // 没有就创建
                if (audioFragment.progressDialog == null) {
                    val dialog =
                        LoadingDialog.LoadingDialogBuilder.create(activity)
                    audioFragment.progressDialog = dialog

                    // The user may close the dialog with back or by touching outside it.
                    dialog.setCancelable(true)
                    dialog.setCanceledOnTouchOutside(true)
                }
                //显示dialog
                audioFragment.progressDialog?.show()
                //记录显示时间
                audioFragment.lastShownTime = System.currentTimeMillis()
            }

            2 -> {
                //如果ProgressDialog不为空，则关闭当前的ProgressDialog
                audioFragment.progressDialog?.dismiss()
            }
        }
    }
}
