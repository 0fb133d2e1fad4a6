/*
 * Debug menu switch that always reports unchecked and does nothing with toggles, so it keeps no
 * stored state.
 */
package app.callbacks2

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import app.iptv.DebugAdapter

class NoOpSwitchListener : DebugAdapter.NoOpDebugClickListener() {
    override fun isChecked(compat: SwitchCompat): Boolean {
        compat.context
        return false
    }

    override fun onToggle(view: View, isChecked: Boolean) {
        view.context
    }
}
