package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager
import status.ConnectStatus

/** The cast tab's state: [castState] is false once the cast session is gone (the TV is no longer connected). */
class CastsViewModel : ViewModel() {
    val castState = MutableLiveData<Boolean>()

    private val statusObserver = Observer<ConnectStatus> { castState.postValue(it.state == 1) }

    init {
        FireTVConnectManager.addStatusObserver(statusObserver)
    }

    override fun onCleared() {
        FireTVConnectManager.statusObservers.remove(statusObserver)
    }
}
