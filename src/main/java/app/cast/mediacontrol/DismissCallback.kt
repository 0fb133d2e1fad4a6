/*
 * On dismiss, refreshes the cast icon of MediaFolderFragment using IpAddressUtils.isWifiConnected
 * for its activity.
 */
package app.cast.mediacontrol

import app.util2.DismissListener
import app.util2.IpAddressUtils

class DismissCallback internal constructor(val host: MediaFolderFragment) :
    DismissListener {
    override fun onDismiss() {
        host.updateCastIcon(IpAddressUtils.isWifiConnected(host.getActivity()))
    }
}
