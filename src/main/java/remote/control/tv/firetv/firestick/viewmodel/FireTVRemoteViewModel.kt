package remote.control.tv.firetv.firestick.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.callbacks2.SearchResultObserver
import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager
import status.ConnectStatus

/** The main screen's view of the TV connection, fed by [FireTVConnectManager]'s status updates. */
class FireTVRemoteViewModel : ViewModel() {

    /** Whether a TV is connected and ready. */
    val licenseStatus = MutableLiveData<Boolean>()

    /** Set when a connection attempt failed (status 2). */
    val connectError = MutableLiveData<Boolean>()

    /** Reset before the device search is opened. */
    val searchState = MutableLiveData<Boolean>()

    private val statusObserver = Observer<ConnectStatus> { status ->
        licenseStatus.value = FireTVConnectManager.isDeviceReady()
        if (status.state == 2) {
            connectError.value = true
        }
    }

    init {
        FireTVConnectManager.addStatusObserver(statusObserver)
    }

    /** Hands [observer] the connection errors while [owner] is started. */
    fun observerErrorConnect(owner: LifecycleOwner, observer: SearchResultObserver) {
        owner.lifecycle.addObserver(ConnectErrorLifecycleObserver(this, owner, observer))
    }

    override fun onCleared() {
        FireTVConnectManager.statusObservers.remove(statusObserver)
    }
}
