/*
 * Passes the device registry's list straight to the search screen and copies each connection
 * status from FireTVConnectManager into events, registering its observer at construction and
 * removing it in onCleared.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.connectsdk.device.ConnectableDevice
import devices.DeviceRegistry
import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager
import status.ConnectStatus

/** What the device search screen shows: the TVs found, and the connection statuses while it is open. */
class SearchViewModel : ViewModel() {
    val devices: LiveData<List<ConnectableDevice>> = DeviceRegistry.instance.devices

    val events = MutableLiveData<ConnectStatus>()

    var scanListener: scan.DeviceScanner.Listener? = null

    /**
     * setValue has to be called on the main thread, so statuses must be delivered there.
     */
    private val statusObserver = Observer<ConnectStatus> { events.value = it }

    init {
        FireTVConnectManager.addStatusObserver(statusObserver)
    }

    override fun onCleared() {
        FireTVConnectManager.statusObservers.remove(statusObserver)
    }
}
