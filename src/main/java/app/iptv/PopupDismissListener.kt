/*
 * Reports the dismissal of an IptvAdapter popup to that adapter's callback through onDismissed.
 */
package app.iptv

import android.widget.PopupWindow
import app.buffer.BillingBridge

class PopupDismissListener(private val owner: IptvAdapter) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        BillingBridge.decodeString("", "")
        owner.callback.onDismissed()
    }
}
