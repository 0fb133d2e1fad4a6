package app.callbacks2

import android.content.DialogInterface
import remote.control.tv.firetv.firestick.activity.ActivitySplash

/** The low-storage dialog closed: the app can't start, so the splash ends. */
class LowMemoryDismissListener(val activity: ActivitySplash) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        activity.finish()
    }
}
