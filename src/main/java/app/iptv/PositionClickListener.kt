/*
 * Forwards a click on a CastFileAdapter row to the adapter's listener with the item and the
 * holder's position. It skips the click when there is no listener or isValidPosition rejects the
 * position.
 */
package app.iptv

import android.view.View
import ui.BindingViewHolder

class PositionClickListener(
    val holder: BindingViewHolder<*>,
    val adapter: CastFileAdapter
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val pos = holder.position
        val pos1 = pos
        val listener = adapter.listener

        if (listener != null && adapter.isValidPosition(pos1)) {
            listener.onItemClick(adapter.getItem(pos1), pos1)
        }
    }
}
