/*
 * Debug menu action that opens the in-app purchase screen through its launcher, with the boolean
 * flag passed as true.
 */
package app.callbacks2

import android.view.View
import app.iptv.DebugAdapter
import remote.control.tv.firetv.firestick.activity.DebugActivity
import remote.control.tv.firetv.firestick.activity.IapActivity

class DebugIapClick(val activity: DebugActivity) : DebugAdapter.DefaultDebugListener() {
    override fun onClick(view: View) {
        IapActivity.Launcher.launchWithFlag(activity, "", true)
    }
}
