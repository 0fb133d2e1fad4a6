package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.buffer.BillingBridge
import app.firetv.net.ApiClient
import app.firetv.net.DeviceListCallback
import app.firetv.net.DeviceListParser
import app.model.ChannelItem
import app.task2.ActionHandler
import app.util2.HttpHelper
import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager
import status.ConnectStatus

/** The Apps tab's data: the connected TV's apps, and whether a TV is connected ([state]). */
class AppsViewModel : ViewModel() {
    val apps = MutableLiveData<List<ChannelItem>>()
    val state = MutableLiveData<Boolean>()

    // the app-list path of the TV's REST API, hidden like ApiClient's paths
    val appsPath = BillingBridge.obfuscatedCryHeavy("", "")

    private val statusObserver = Observer<ConnectStatus> { state.postValue(it.state == 1) }

    init {
        FireTVConnectManager.addStatusObserver(statusObserver)
    }

    /** Asks the connected TV for its apps; [DeviceListParser] reads the answer and [ActionHandler.accept] puts it in [apps]. */
    fun refreshList() {
        HttpHelper.sendGet(
            ApiClient.getBaseUrl() + appsPath,
            ApiClient.buildParams(),
            DeviceListCallback(ActionHandler(this, 10)),
            DeviceListParser
        )
    }

    override fun onCleared() {
        FireTVConnectManager.statusObservers.remove(statusObserver)
    }
}
