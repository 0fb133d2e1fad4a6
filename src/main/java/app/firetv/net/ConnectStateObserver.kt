package app.firetv.net

import androidx.lifecycle.Observer
import app.buffer.BillingBridge
import app.task2.DispatchRunnable
import lifecycle.DebugLog
import status.ConnectStatus
import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager

/** Caches FireTV connect status updates and forwards them to the main thread. */
class ConnectStateObserver : Observer<ConnectStatus> {
    /**
     * Caches the new connect status, then posts it on the main thread.
     */
    override fun onChanged(status: ConnectStatus) {
        FireTVConnectManager.currentStatus = status
        DebugLog.log(BillingBridge.decodeString("", "") + status.state)
        FireTVConnectManager.mainHandler.post(
            DispatchRunnable(
                status,
                10
            )
        )
    }
}
