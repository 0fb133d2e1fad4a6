/*
 * Debug menu action that creates a device-disconnect dialog through its factory, sets the message
 * to a decoded string and shows the dialog.
 */
package app.callbacks2

import android.view.View
import app.buffer.StringCipher
import app.dialog.DeviceDisconnectDialog
import app.iptv.DebugAdapter
import remote.control.tv.firetv.firestick.activity.DebugActivity

class DebugChooserClick(val activity: DebugActivity) : DebugAdapter.DefaultDebugListener() {
    override fun onClick(view: View) {
        val dialog: DeviceDisconnectDialog = DeviceDisconnectDialog.DeviceDisconnectDialogFactory.create(activity)
        val message: String = StringCipher.BillingBridge.decodeString("", "")
        dialog.setMessage(message)
        dialog.show()
    }
}
