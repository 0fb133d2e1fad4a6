package app.callbacks2

import actions.TwoArgAction
import android.widget.CompoundButton
import app.iptv.DebugAdapter

class CheckedChangeRouter(
    val payload: Any,
    val kind: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val handler: TwoArgAction = payload as TwoArgAction
                handler.invoke(buttonView, isChecked)
            }
            else -> {
                val item: DebugAdapter.DebugItem = payload as DebugAdapter.DebugItem
                item.listener.onToggle(buttonView, isChecked)
            }
        }
    }
}
