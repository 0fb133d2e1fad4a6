/*
 * Passes each emitted value, cast to Boolean, to the main screen's connection status, then updates
 * the navigation selection. A non-Boolean value throws ClassCastException.
 */
package app.callbacks2

import androidx.lifecycle.Observer
import remote.control.tv.firetv.firestick.activity.MainActivity

class MainLicenseObserver(val mainActivity: MainActivity) : Observer<Any> {
    override fun onChanged(data: Any) {
        data as Boolean
        val target = mainActivity
        target.updateConnectionStatus(data)
        MainActivity.updateNavSelected(target)
    }
}
