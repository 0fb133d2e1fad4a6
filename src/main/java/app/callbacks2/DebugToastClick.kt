/*
 * Debug menu action that shows a short toast: a decoded prefix followed by the rating saved by
 * RatingDialogHelper.
 */
package app.callbacks2

import android.view.View
import android.widget.Toast
import app.buffer.StringCipher
import app.iptv.DebugAdapter
import app.util2.RatingDialogHelper
import app.util2.ToastFixer
import remote.control.tv.firetv.firestick.activity.DebugActivity

class DebugToastClick(val activity: DebugActivity) : DebugAdapter.DefaultDebugListener() {
    override fun onClick(view: View) {
        val count: Int = RatingDialogHelper.getSavedRating(activity)
        // The rating Int is added to the string, so a saved rating of 4 shows as the prefix
        // followed by "4".
        val toast: Toast = Toast.makeText(activity, StringCipher.BillingBridge.decodeString("", "") + count, Toast.LENGTH_SHORT)
        // The toast is patched before show() is called.
        ToastFixer.patchToastHandler(toast)
        toast.show()
    }
}
