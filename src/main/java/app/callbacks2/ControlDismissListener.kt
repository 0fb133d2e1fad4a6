/*
 * Refreshes the control screen's cast icon each time a dismiss callback fires.
 */
package app.callbacks2

import app.util2.DismissListener
import remote.control.tv.firetv.firestick.activity.ControlActivity

class ControlDismissListener(val activity: ControlActivity) : DismissListener {
    override fun onDismiss() {
        activity.updateCastIcon()
    }
}
