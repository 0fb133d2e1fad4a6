/*
 * Ties a debug-screen switch to a boolean preference, using the DebugActivity as context.
 * isChecked reads the flag to draw the switch, and onToggle stores isEnabled directly under the
 * same decoded key, so the switch and the stored value stay in step.
 */
package app.callbacks2

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import app.buffer.StringCipher
import app.iptv.DebugAdapter
import app.prefs.SettingsPrefs
import remote.control.tv.firetv.firestick.activity.DebugActivity

class DebugSwitchHandler(
    private val activity: DebugActivity
) : DebugAdapter.NoOpDebugClickListener() {

    override fun isChecked(switchView: SwitchCompat): Boolean {
        return SettingsPrefs.getBoolean(
            activity,
            StringCipher.BillingBridge.decodeString("", "")
        )
    }

    override fun onToggle(switchView: View, isEnabled: Boolean) {
        SettingsPrefs.setBoolean(
            activity,
            StringCipher.BillingBridge.decodeString("", ""),
            isEnabled
        )
    }
}
