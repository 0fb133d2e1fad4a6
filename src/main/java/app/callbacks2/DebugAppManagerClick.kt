/*
 * A debug switch row bound to one stored boolean setting. The switch reads its state from
 * SettingsPrefs, and each toggle writes the new value back through the app context.
 */
package app.callbacks2

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import app.buffer.StringCipher
import app.iptv.DebugAdapter
import app.prefs.SettingsPrefs
import remote.control.tv.firetv.firestick.base.BaseApp

class DebugAppManagerClick : DebugAdapter.NoOpDebugClickListener() {

    override fun isChecked(compat: SwitchCompat): Boolean {
        // The key must match the one onToggle writes, or the switch would not show what was saved.
        return SettingsPrefs.getBoolean(
            BaseApp.instance.applicationContext,
            StringCipher.BillingBridge.decodeString("", "")
        )
    }

    override fun onToggle(view: View, checked: Boolean) {
        SettingsPrefs.setBoolean(
            BaseApp.instance.applicationContext,
            StringCipher.BillingBridge.decodeString("", ""),
            checked
        )
    }
}
