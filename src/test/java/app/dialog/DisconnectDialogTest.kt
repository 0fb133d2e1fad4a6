package app.dialog

import android.app.Activity
import android.os.Looper
import app.firetv.net.DeviceInfoStore
import app.util2.ConnectClickListener
import app.util2.setOnClick
import com.connectsdk.device.ConnectableDevice
import events.PinCheckResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager
import tv.standin.StandInTv

@RunWith(RobolectricTestRunner::class)
class DisconnectDialogTest {
    private val standIn = StandInTv("Living Room TV").start(0)

    @After
    fun stop() = standIn.stop()

    @Test
    fun disconnectInTheDialogDropsTheTvAndItsTokenAndReportsDisconnected() {
        val tv = standIn.tv("Living Room TV")
        val device = ConnectableDevice().apply {
            friendlyName = tv.name
            ipAddress = "127.0.0.1"
            locationXML = tv.descriptionUrl()
        }
        FireTVConnectManager.connectDevice(device)
        val deadline = System.currentTimeMillis() + 5_000
        while (!device.isConnected && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The TV's name is asked for at once; the request's method is hidden, so it fails and the lookup reports
        // the failure for this TV then, not at the 10-s timeout
        while (FireTVConnectManager.currentStatus.ipAddress != "127.0.0.1" && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(2 to "127.0.0.1", FireTVConnectManager.currentStatus.run { state to ipAddress })
        DeviceInfoStore.saveDeviceInfo(device)
        PinCheckResult().onResult("token")
        assertTrue(FireTVConnectManager.isDeviceReady())

        // As ChainSolver.showDeviceDialog wires it (its Wi-Fi check asks for a system service under a hidden name,
        // so there it always opens the search screen instead)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = DeviceDisconnectDialog.DeviceDisconnectDialogFactory.create(activity)
        dialog.setMessage(device.friendlyName)
        dialog.binding.secondaryText.setOnClick(DismissingClickHandler(ConnectClickListener(), dialog))
        dialog.show()
        assertEquals(tv.name, dialog.binding.primaryText.text.toString())
        dialog.binding.secondaryText.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(dialog.isShowing)
        assertFalse(device.isConnected)
        assertNull(FireTVConnectManager.connectedDevice)
        assertEquals("", DeviceInfoStore.getValue())
        assertEquals("", DeviceInfoStore.deviceInfo?.name)
        assertEquals(3, FireTVConnectManager.currentStatus.state)
    }
}
