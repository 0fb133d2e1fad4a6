/*
 * A debug switch for the flag stored under SettingsPrefs.debugFlagKey. isChecked reads it through
 * the debug activity, and onToggle saves the switch's new state.
 */
package app.callbacks2

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import app.iptv.DebugAdapter
import app.prefs.SettingsPrefs
import remote.control.tv.firetv.firestick.activity.DebugActivity

class DebugFlagSwitchListener(val activity: DebugActivity) : DebugAdapter.NoOpDebugClickListener() {
    override fun isChecked(compat: SwitchCompat): Boolean {
        // Both methods look the key up on each call instead of keeping their own copy.
        val key: String = SettingsPrefs.debugFlagKey
        return SettingsPrefs.getBoolean(activity, key)
    }

    override fun onToggle(view: View, isChecked: Boolean) {
        val key: String = SettingsPrefs.debugFlagKey
        SettingsPrefs.setBoolean(activity, key, isChecked)
    }
}
