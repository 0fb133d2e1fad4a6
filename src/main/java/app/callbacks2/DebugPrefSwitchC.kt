/*
 * Makes a debug menu switch show and change a SettingsPrefs boolean. Its state comes from the
 * stored value, and each toggle saves the new value.
 */
package app.callbacks2

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import app.buffer.StringCipher
import app.iptv.DebugAdapter
import app.prefs.SettingsPrefs
import remote.control.tv.firetv.firestick.activity.DebugActivity

class DebugPrefSwitchC(val activity: DebugActivity) : DebugAdapter.NoOpDebugClickListener() {
    override fun isChecked(compat: SwitchCompat): Boolean {
        // The key is decoded each time, and the write in onToggle uses a key decoded the same way.
        val key: String = StringCipher.BillingBridge.decodeString("", "")
        return SettingsPrefs.getBoolean(activity, key)
    }

    override fun onToggle(view: View, isChecked: Boolean) {
        val key: String = StringCipher.BillingBridge.decodeString("", "")
        SettingsPrefs.setBoolean(activity, key, isChecked)
    }
}
