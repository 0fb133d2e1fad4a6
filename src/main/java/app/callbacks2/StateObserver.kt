/*
 * A single Observer serving four screens, selected by type. Payload and value are cast inside each
 * branch, so type must match both. Type 0 opens device control on WebCastImageActivity after a
 * state-1 event; 1 clears or reloads an app list; 2 removes CastsFragment's bottom fragment; any
 * other type maps connection events onto ControlState's connected and loading values.
 */
package app.callbacks2

import androidx.lifecycle.Observer
import app.sellero.CastMediaController
import app.state.ControlState
import status.ConnectStatus as StateEvent
import app.util2.IpAddressUtils
import app.util2.hide
import app.util2.show
import remote.control.tv.firetv.firestick.activity.WebCastImageActivity
import app.cast.mediacontrol.AppListFragment
import app.cast.mediacontrol.CastsFragment

class StateObserver(
    private val payload: Any,
    private val type: Int
) : Observer<Any> {

    override fun onChanged(value: Any) {
        when (type) {
            0 -> {
                val activity = payload as WebCastImageActivity
                val event = value as StateEvent
                // All four conditions must hold. selectedDevice is cleared after opening, so a
                // later state-1 event does nothing until a device is selected again.
                if (event.state == 1 && CastMediaController.isReady() &&
                    IpAddressUtils.isWifiConnected(activity) && activity.selectedDevice != null
                ) {
                    activity.openDeviceControl()
                    activity.selectedDevice = null
                }
            }

            1 -> {
                val fragment = payload as AppListFragment
                // On false, the list is emptied and hidden and the content layout is shown. On
                // true, the view model reloads the list instead of touching the adapter directly.
                if (!(value as Boolean)) {
                    fragment.appAdapter.items.clear()
                    fragment.binding.listView.hide()
                    fragment.binding.contentLayout.show()
                } else {
                    fragment.viewModel.refreshList()
                }
            }

            2 -> {
                val fragment = payload as CastsFragment
                // Only false triggers removal; true is ignored.
                if (!(value as Boolean)) {
                    fragment.removeBottomFragment()
                }
            }

            else -> {
                val state = payload as ControlState
                val event = value as StateEvent
                val connectedState = state.isConnected
                val loadingState = state.isLoading
                // State 1 sets disconnected and loading. States 2, 3 and 8 only stop loading and
                // leave connected unchanged. State 7 sets connected and not loading. Any other
                // state changes nothing. For example, 1 followed by 7 ends with connected true and
                // loading false.
                when (event.state) {
                    1 -> {
                        connectedState.value = false
                        loadingState.value = true
                    }

                    2, 3 -> {
                        loadingState.value = false
                    }

                    7 -> {
                        connectedState.value = true
                        loadingState.value = false
                    }

                    8 -> {
                        loadingState.value = false
                    }
                }
            }
        }
    }
}
