package app.state

import androidx.lifecycle.MutableLiveData

/** What a control screen shows of the TV connection: connected, and a connection under way. */
interface ControlState {
    val isConnected: MutableLiveData<Boolean>
    val isLoading: MutableLiveData<Boolean>
}
