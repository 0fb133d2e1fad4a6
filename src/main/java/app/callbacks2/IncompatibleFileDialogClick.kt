/*
 * Debug menu action that shows the incompatible-file alert, where WebPageListener handles the
 * positive button and the negative button only dismisses. It then makes the shown dialog's window
 * fullscreen.
 */
package app.callbacks2

import android.app.AlertDialog
import android.view.View
import android.view.Window
import app.iptv.DebugAdapter
import app.util2.UiUtils
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.activity.DebugActivity

class IncompatibleFileDialogClick(val activity: DebugActivity) : DebugAdapter.DefaultDebugListener() {
    override fun onClick(view: View) {
        val window: Window? = AlertDialog.Builder(activity).setTitle(R.string.incompatible_file).setMessage(R.string.incompatible_des).setPositiveButton(R.string.remote_load, WebPageListener()).setNegativeButton(R.string.cancel, null).show().window
        // Dialog.getWindow() can return null, so the fullscreen step is skipped in that case.
        if (window != null) {
            UiUtils.applyFullscreen(window)
        }
    }
}
