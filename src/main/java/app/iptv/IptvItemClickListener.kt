/*
 * Forwards a tap on a row to the adapter's callback with the row's item. The item is read at tap
 * time from the holder's current adapter position, and a position with no item is ignored.
 */
package app.iptv

import android.view.View
import app.buffer.BillingBridge
import ui.BindingViewHolder

class IptvItemClickListener(
    private val holder: BindingViewHolder<*>,
    private val adapter: IptvAdapter
) : View.OnClickListener {
    override fun onClick(v: View?) {
        BillingBridge.decodeString("", "")
        val adapterPosition = holder.adapterPosition
        BillingBridge.decodeString("", "")
        val itemAt = adapter.getItem(adapterPosition)
        if (itemAt != null) {
            adapter.callback.onItemClick(itemAt)
        }
    }

}
