/*
 * Observes the live list of TVs found during device search and keeps the search screen in step.
 * Each new list goes to the activity's adapter, and the screen shows either the list or the
 * waiting content.
 */
package app.callbacks2

import androidx.lifecycle.Observer
import app.util2.hide
import app.util2.show
import binding.ActivityDeviceSearchBinding
import com.connectsdk.device.ConnectableDevice
import remote.control.tv.firetv.firestick.activity.DeviceSearchActivity

class DeviceListObserver(val activity: DeviceSearchActivity) : Observer<List<ConnectableDevice>> {
    override fun onChanged(data: List<ConnectableDevice>) {
        // Shows the TVs found, or the searching animation while there are none
        val binding = activity.binding as ActivityDeviceSearchBinding
        // The adapter is given the list even when it is empty, so devices from an earlier list are
        // replaced.
        activity.adapter.setItems(data)
        if (data.isEmpty()) {
            binding.contentGroup.show()
            binding.recyclerView.hide()
        } else {
            binding.contentGroup.hide()
            binding.recyclerView.show()
        }
    }
}
