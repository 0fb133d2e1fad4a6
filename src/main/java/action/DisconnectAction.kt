package action

import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager

/** Actions run from a screen's disconnect dialog; [kind] 1: the main screen's top bar disconnects the TV. */
class DisconnectAction(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> FireTVConnectManager.disconnectDevice()
        }
    }
}
