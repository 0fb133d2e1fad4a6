package events

import app.firetv.net.DeviceInfoStore
import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager
import status.ConnectStatus

/**
 * The answer to a PIN check: the token the TV gave (stored, then the TV counts as connected), or null/empty when
 * the TV refused the PIN (the wrong-PIN state, 5). Statuses go out through FireTVConnectManager.
 */
class PinCheckResult {
    fun onResult(token: String?) {
        val device = FireTVConnectManager.connectedDevice
        if (token.isNullOrEmpty()) {
            FireTVConnectManager.statusPublisher.onChanged(ConnectStatus(5, device?.ipAddress, device?.friendlyName, 24))
            return
        }
        DeviceInfoStore.saveValue(token)
        FireTVConnectManager.statusPublisher.onChanged(ConnectStatus(1, device?.ipAddress, device?.friendlyName, 24))
    }

    companion object {
        /** The event log's call under this name. */
        @JvmStatic
        fun track(n1: String, k1: String, n2: String, k2: String, n3: String, k3: String, n4: String, k4: String) =
            ads.callbacks.Analytics.track(n1, k1, n2, k2, n3, k3, n4, k4)
    }
}
