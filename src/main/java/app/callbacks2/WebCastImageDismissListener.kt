/*
 * On dismiss, sets the web cast image screen's cast icon to match the current Wi-Fi connectivity.
 */
package app.callbacks2

import app.util2.DismissListener
import app.util2.IpAddressUtils
import remote.control.tv.firetv.firestick.activity.WebCastImageActivity

class WebCastImageDismissListener(val activity: WebCastImageActivity) : DismissListener {
    override fun onDismiss() {
        activity.setCastIcon(IpAddressUtils.isWifiConnected(activity))
    }
}
