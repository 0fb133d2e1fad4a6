/*
 * When dismissed, checks whether Wi-Fi is connected at that moment and refreshes the IPTV web
 * channel screen's cast icon with the result.
 */
package app.callbacks2

import app.util2.DismissListener
import app.util2.IpAddressUtils
import remote.control.tv.firetv.firestick.activity.IPTVWebChannelActivity

class WebChannelDismissListener2(val activity: IPTVWebChannelActivity) : DismissListener {
    override fun onDismiss() {
        val webActivity: IPTVWebChannelActivity = activity
        val connected: Boolean = IpAddressUtils.isWifiConnected(webActivity)
        webActivity.updateCastIcon(connected)
    }
}
