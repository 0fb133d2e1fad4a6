package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.connectsdk.device.ConnectableDevice
import devices.DeviceRegistry
import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager
import status.ConnectStatus

/** What the device search screen shows: the TVs found, and the connection's status changes. */
class SearchViewModel : ViewModel() {
    val devices: LiveData<List<ConnectableDevice>> = DeviceRegistry.instance.devices

    val events = MutableLiveData<ConnectStatus>()

    private val statusObserver = Observer<ConnectStatus> { events.postValue(it) }

    init {
        FireTVConnectManager.addStatusObserver(statusObserver)
    }

    override fun onCleared() {
        FireTVConnectManager.statusObservers.remove(statusObserver)
    }
}
