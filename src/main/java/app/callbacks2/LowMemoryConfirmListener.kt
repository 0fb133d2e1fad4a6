package app.callbacks2

import android.content.DialogInterface
import remote.control.tv.firetv.firestick.activity.ActivitySplash

/** The low-storage dialog's button: closes the dialog (its dismiss listener then ends the splash). */
class LowMemoryConfirmListener(val activity: ActivitySplash) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
