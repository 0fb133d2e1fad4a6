/*
 * On every click, whichever view was tapped, this calls
 * FireTVConnectManager.disconnectAndStopService and does nothing else.
 */
package app.util2;

import android.view.View;

import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager;

public final class ConnectClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        FireTVConnectManager.disconnectAndStopService();
    }
}
