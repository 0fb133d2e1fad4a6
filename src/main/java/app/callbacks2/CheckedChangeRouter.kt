/*
 * Sends checked-change events to one of two targets chosen by kind: kind 0 treats the payload as a
 * lambda, and any other kind treats it as a debug item whose listener gets the toggle.
 */
package app.callbacks2

import android.widget.CompoundButton
import app.iptv.DebugAdapter

class CheckedChangeRouter(
    val payload: Any,
    val kind: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The payload must match the kind given at construction, or the cast throws
        // ClassCastException when the switch is toggled.
        when (kind) {
            0 -> {
                val handler = payload as (CompoundButton, Boolean) -> Unit
                handler.invoke(buttonView, isChecked)
            }
            else -> {
                val item: DebugAdapter.DebugItem = payload as DebugAdapter.DebugItem
                item.listener.onToggle(buttonView, isChecked)
            }
        }
    }
}
