package remote.control.tv.firetv.firestick.wifi.firetv

import android.os.Looper
import app.callback.CallbackAdapter
import app.firetv.net.DeviceInfoStore
import app.prefs.PrefsHelper
import com.connectsdk.device.ConnectableDevice
import org.robolectric.Shadows.shadowOf
import tv.standin.StandInTv

/**
 * Connects the app to a stand-in TV the way its connect flow ends: the device reaches the TV, then the TV's status
 * answer is handed to CallbackAdapter (ReadyCallback's part; the status request's URL is hidden here, so it can't be sent).
 */
object StandInConnection {
    fun connect(tv: StandInTv.Tv): ConnectableDevice {
        val device = ConnectableDevice().apply { friendlyName = tv.name; ipAddress = "127.0.0.1"; locationXML = tv.descriptionUrl() }
        device.connect()
        val deadline = System.currentTimeMillis() + 5_000
        while (!device.isConnected && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        FireTVConnectManager.connectedDevice = device
        CallbackAdapter(device, 12).onConnectionResult(true)
        shadowOf(Looper.getMainLooper()).idle()
        return device
    }

    /** Disconnects and leaves the next test a fresh app. */
    fun disconnect() {
        FireTVConnectManager.disconnectDevice()
        DeviceInfoStore.deviceInfo = null
        // the app keeps its preferences object for the process; a test is a process of its own (hidden keys are all "")
        PrefsHelper.instanceRef = null
        shadowOf(Looper.getMainLooper()).idle()
    }
}
