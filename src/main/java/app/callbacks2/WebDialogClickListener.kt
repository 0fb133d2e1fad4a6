/*
 * Dialog click listener that opens the channel given at construction in IPTVWebActivity. The which
 * argument is ignored, so every button of the dialog opens the channel.
 */
package app.callbacks2

import android.content.DialogInterface
import app.buffer.StringCipher
import remote.control.tv.firetv.firestick.activity.IPTVWebActivity

class WebDialogClickListener(
    val activity: IPTVWebActivity,
    val url: String,
    val name: String
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        IPTVWebActivity.REQUEST_CODE_DEFAULT
        StringCipher.BillingBridge.decodeString("", "")
        StringCipher.BillingBridge.decodeString("", "")
        StringCipher.BillingBridge.decodeString("", "")
        activity.openChannel(url, name)
    }
}
