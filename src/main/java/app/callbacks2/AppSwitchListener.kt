/*
 * Mirrors a debug-list switch onto a stored boolean. isChecked reads the flag through the
 * application context from BaseApp to draw the switch, and onToggle writes the new state back
 * under the same decoded key.
 */
package app.callbacks2

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import app.buffer.StringCipher
import app.iptv.DebugAdapter
import app.prefs.SettingsPrefs
import remote.control.tv.firetv.firestick.base.BaseApp

class AppSwitchListener : DebugAdapter.NoOpDebugClickListener() {

    override fun isChecked(switchView: SwitchCompat): Boolean {
        return SettingsPrefs.getBoolean(
            BaseApp.instance.applicationContext,
            StringCipher.BillingBridge.decodeString("", "")
        )
    }

    override fun onToggle(switchView: View, isChecked: Boolean) {
        // Both branches write the same key, so the stored value always equals isChecked.
        if (isChecked) {
            SettingsPrefs.setBoolean(
                BaseApp.instance.applicationContext,
                StringCipher.BillingBridge.decodeString("", ""),
                true
            )
        } else {
            SettingsPrefs.setBoolean(
                BaseApp.instance.applicationContext,
                StringCipher.BillingBridge.decodeString("", ""),
                false
            )
        }
    }
}
