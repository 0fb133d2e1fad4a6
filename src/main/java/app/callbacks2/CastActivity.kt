package app.callbacks2

import app.util2.DismissListener
import remote.control.tv.firetv.firestick.activity.BrowserActivity

/** When the device dialog closes, the browser's cast icon shows the connection anew. */
class CastActivity(val activity: BrowserActivity) : DismissListener {
    override fun onDismiss() {
        activity.updateCastIcon()
    }
}
