package app.callbacks2

import androidx.lifecycle.Observer
import app.buffer.StringCipher
import lifecycle.Launching
import remote.control.tv.firetv.firestick.activity.DeviceSearchActivity
import remote.control.tv.firetv.firestick.activity.MainActivity

class SearchResultObserver(
    private val activity: MainActivity
) : Observer<Any> {

    override fun onChanged(value: Any?) {
        val isReady = value as Boolean
        if (isReady) {
            Launching.logMessage(StringCipher.BillingBridge.decodeString("", ""))
            activity.viewModel.state.value = false
            activity.awaitingDeviceSearch = true
            DeviceSearchActivity.start2(activity)
        }
    }
}
