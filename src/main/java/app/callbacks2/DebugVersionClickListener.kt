/*
 * Debug action that opens a CastNoResponseDialog over the debug screen.
 */
package app.callbacks2

import android.view.View
import app.buffer.StringCipher
import app.dialog.CastNoResponseDialog
import app.iptv.DebugAdapter
import binding.InfoRowBinding
import remote.control.tv.firetv.firestick.activity.DebugActivity
import ui.BaseDialog

class DebugVersionClickListener(val activity: DebugActivity) : DebugAdapter.DefaultDebugListener() {
    override fun onClick(v: View) {
        StringCipher.decodeString("", "")
        val dlg: BaseDialog<InfoRowBinding> = CastNoResponseDialog(activity)
        // setup() runs before show() so the dialog is configured before it appears.
        dlg.setup()
        dlg.show()
    }
}
