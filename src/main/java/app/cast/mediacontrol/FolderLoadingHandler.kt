/*
 * Shows and hides the folder screen's loading spinner from messages handled on the given looper:
 * code 1 opens the dialog, creating it once on the host and stamping the host's load start time,
 * code 2 dismisses it, and other codes do nothing.
 */
package app.cast.mediacontrol

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.dialog.LoadingDialog

class FolderLoadingHandler(val host: MediaFolderFragment, looper: Looper) : Handler(looper) {
    override fun handleMessage(message: Message) {
        super.handleMessage(message)
        val i = message.what
        // Code 1 does nothing while the host is connecting or when the fragment has no activity.
        if (i != 1) {
            if (i == 2) {
                val loadingDialog = this.host.loadingDialog
                if (loadingDialog != null) {
                    loadingDialog.dismiss()
                }
            }
        } else if (!this.host.isConnecting) {
            val activity = this.host.activity
            if (activity != null) {
                // The dialog is created only once and then reused, and a tap outside or the back
                // key cancels it.
                if (this.host.loadingDialog == null) {
                    val newInstance = LoadingDialog.Companion.newInstance(activity)
                    this.host.loadingDialog = newInstance
                    newInstance.setCancelable(true)
                    val dialog = this.host.loadingDialog
                    if (dialog != null) {
                        dialog.setCanceledOnTouchOutside(true)
                    }
                }
                val dialog2 = this.host.loadingDialog
                if (dialog2 != null) {
                    dialog2.show()
                }
                this.host.loadStartTime = System.currentTimeMillis()
            }
        }
    }
}
