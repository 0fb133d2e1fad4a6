/*
 * Debug menu action that opens a PIN dialog and checks each entered PIN against an expected value.
 * The dialog stays open after a wrong PIN, so the user can try again.
 */
package app.callbacks2

import android.view.View
import app.buffer.StringCipher
import app.dialog.PinCodeDialog
import app.iptv.DebugAdapter
import remote.control.tv.firetv.firestick.activity.DebugActivity

class DebugConfirmClick(val activity: DebugActivity) : DebugAdapter.DefaultDebugListener() {
    override fun onClick(view: View) {
        val listener: PinCodeDialog.OnPinEnteredListener = object : PinCodeDialog.OnPinEnteredListener {
            override fun onPinEntered(dialog: PinCodeDialog, pin: String) {
                // The expected value is decoded again on every entry and compared by string
                // equality.
                val expectedPin: String = StringCipher.BillingBridge.decodeString("", "")

                // A matching PIN closes the dialog, anything else shows an error
                if (expectedPin == pin) {
                    // The texts are updated before dismiss(), while the dialog is still showing.
                    dialog.updateTexts()
                    dialog.dismiss()
                } else {
                    dialog.showError()
                }
            }
        }
        val debugActivity: DebugActivity = activity
        PinCodeDialog(debugActivity, listener).show()
    }
}
