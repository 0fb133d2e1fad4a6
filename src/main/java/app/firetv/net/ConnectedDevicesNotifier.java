/*
 * When run, calls onChanged on every observer in FireTVConnectManager.statusObservers, passing the
 * shared FireTVConnectManager.currentStatus.
 */
package app.firetv.net;

import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager;

public final class ConnectedDevicesNotifier implements Runnable {
    @Override
    public final void run() {
            for (androidx.lifecycle.Observer<? super status.ConnectStatus> observer : FireTVConnectManager.statusObservers) {
                observer.onChanged(FireTVConnectManager.currentStatus);
            }
    }
}
