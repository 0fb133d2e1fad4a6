package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.connectsdk.device.ConnectableDevice
import devices.DeviceRegistry

/** What the device search screen shows: the TVs found. */
class SearchViewModel : ViewModel() {
    val devices: LiveData<List<ConnectableDevice>> = DeviceRegistry.instance.devices
}
