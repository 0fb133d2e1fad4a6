/*
 * When a dialog is dismissed, refreshes the activity's cast icon based on whether Wi-Fi is
 * connected at that moment.
 */
package app.callbacks2

import app.util2.DismissListener
import app.util2.IpAddressUtils
import remote.control.tv.firetv.firestick.activity.IPTVWebChannelActivity

class WebChannelDismissListener(val activity: IPTVWebChannelActivity) : DismissListener {
    override fun onDismiss() {
        activity.updateCastIcon(IpAddressUtils.isWifiConnected(activity))
    }
}
