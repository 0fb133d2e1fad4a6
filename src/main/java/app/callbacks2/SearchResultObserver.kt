/*
 * Reacts to a boolean from MainActivity. On true, it clears searchState, flags
 * awaitingDeviceSearch and starts DeviceSearchActivity; false does nothing.
 */
package app.callbacks2

import androidx.lifecycle.Observer
import app.buffer.StringCipher
import lifecycle.DebugLog
import remote.control.tv.firetv.firestick.activity.DeviceSearchActivity
import remote.control.tv.firetv.firestick.activity.MainActivity

class SearchResultObserver(
    private val activity: MainActivity
) : Observer<Any> {

    override fun onChanged(value: Any) {
        // A value that is not a Boolean throws ClassCastException here.
        val isReady = value as Boolean
        if (isReady) {
            DebugLog.log(StringCipher.BillingBridge.decodeString("", ""))
            activity.getViewModel().searchState.value = false
            activity.awaitingDeviceSearch = true
            DeviceSearchActivity.start2(activity)
        }
    }
}
