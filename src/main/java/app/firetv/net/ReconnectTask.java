/*
 * When run, passes FireTVConnectManager.connectedDevice to FireTVConnectManager.connectDevice,
 * reading the field once and skipping the call when it is null.
 */
package app.firetv.net;

import com.connectsdk.device.ConnectableDevice;

import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager;

public final class ReconnectTask implements Runnable {
    @Override
    public final void run() {
        ConnectableDevice device = FireTVConnectManager.connectedDevice;
        if (device != null) {
            FireTVConnectManager.connectDevice(device);
        }
    }
}
