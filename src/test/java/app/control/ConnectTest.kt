/*
 * Checks how a ConnectableDevice reports to a DeviceReadyCallback through DeviceListenerAdapter: a
 * TV served by StandInTv should give one "ready" event, and a later disconnect should give
 * "changed", while a port with no listener should give only "changed". Each callback appends a
 * line to events, and awaitEvent polls that list while draining the main looper.
 */
package app.control

import android.os.Looper
import com.connectsdk.device.ConnectableDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.standin.StandInTv
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class ConnectTest {
    private val standIn = StandInTv("Living Room TV").start(0)
    private val events = mutableListOf<String>()
    private val adapter = DeviceListenerAdapter(object : DeviceReadyCallback {
        override fun onDeviceReady(device: ConnectableDevice) {
            events += "ready " + device.friendlyName
        }

        override fun onDeviceChanged(device: ConnectableDevice?) {
            events += "changed " + device?.friendlyName
        }
    })

    @After
    fun stop() = standIn.stop()

    private fun device(location: String) = ConnectableDevice().apply {
        friendlyName = "Living Room TV"
        ipAddress = "127.0.0.1"
        locationXML = location
        addListener(adapter)
    }

    /**
     * Waits at most 5 s for a first event, sleeping 20 ms and idling the main looper each round;
     * on timeout it returns quietly, so the assertEquals after it is what reports the missing
     * event.
     */
    private fun awaitEvent() {
        val deadline = System.currentTimeMillis() + 5_000
        while (events.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun connectReachesTheTvAndDisconnectIsReported() {
        val device = device(standIn.tv("Living Room TV").descriptionUrl())
        device.connect()
        awaitEvent()
        assertEquals(listOf("ready Living Room TV"), events)
        assertTrue(device.isConnected)
        assertTrue(standIn.requests.any { it.path == "/description.xml" })

        device.disconnect()
        assertFalse(device.isConnected)
        // No wait follows disconnect, so the "changed" event has to be in the list by the time
        // disconnect returns.
        assertEquals("changed Living Room TV", events.last())
    }

    @Test
    fun unreachableTvIsReportedAsChangedNotReady() {
        // Port 0 gets a free port whose socket is closed at once, so nothing should answer at that
        // address.
        val closedPort = ServerSocket(0).use { it.localPort }
        val device = device("http://127.0.0.1:$closedPort/description.xml")
        device.connect()
        awaitEvent()
        assertEquals(listOf("changed Living Room TV"), events)
        assertFalse(device.isConnected)
    }
}
