/*
 * On dismiss, refreshes the IPTV activity's cast icon according to whether Wi-Fi is connected at
 * that moment.
 */
package app.callbacks2

import app.util2.DismissListener
import app.util2.IpAddressUtils
import remote.control.tv.firetv.firestick.activity.IPTVWebActivity

class IptvDismissListener(
    private val activity: IPTVWebActivity
) : DismissListener {

    override fun onDismiss() {
        activity.updateCastIcon(
            IpAddressUtils.isWifiConnected(activity)
        )
    }
}
