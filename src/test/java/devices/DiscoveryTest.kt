package devices

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener
import com.connectsdk.service.command.ServiceCommandError
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.standin.StandInTv
import viewmodel.SearchViewModel

@RunWith(RobolectricTestRunner::class)
class DiscoveryTest {
    private val standIn = StandInTv("Living Room TV", "Bedroom TV").start(0)

    @After
    fun stop() {
        DiscoveryManager.getInstance().onDestroy()
        standIn.stop()
        System.clearProperty(DiscoveryManager.TARGET_PROPERTY)
    }

    @Test
    fun discoveryListsBothStandInTvsByName() {
        // Set first, so the property is in place before the manager is initialised and started.
        System.setProperty(DiscoveryManager.TARGET_PROPERTY, standIn.discoveryTarget())
        DiscoveryManager.init(RuntimeEnvironment.getApplication())
        val manager = DiscoveryManager.getInstance()
        manager.registerDefaultDeviceTypes()
        manager.start()
        // What BackgroundService does with the manager's news
        manager.addListener(object : DiscoveryManagerListener {
            override fun onDeviceAdded(manager: DiscoveryManager, device: ConnectableDevice) = DeviceRegistry.instance.onDeviceAdded(device)
            override fun onDeviceUpdated(manager: DiscoveryManager, device: ConnectableDevice) = DeviceRegistry.instance.onDeviceUpdated(device)
            override fun onDeviceRemoved(manager: DiscoveryManager, device: ConnectableDevice) = DeviceRegistry.instance.onDeviceRemoved(device)
            override fun onDiscoveryFailed(manager: DiscoveryManager, error: ServiceCommandError) {}
        })
        val devices = SearchViewModel().devices
        val deadline = System.currentTimeMillis() + 10_000
        // Waits up to 10 seconds for two devices, sleeping 50 ms and then running main-looper work
        // in each round.
        while ((devices.value?.size ?: 0) < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }

        // Names are compared as a set because the two TVs may be found in either order.
        assertEquals(setOf("Living Room TV", "Bedroom TV"), devices.value!!.map { it.friendlyName }.toSet())
        assertEquals(listOf("127.0.0.1", "127.0.0.1"), devices.value!!.map { it.ipAddress })
        assertEquals(setOf(standIn.tv("Bedroom TV").descriptionUrl(), standIn.tv("Living Room TV").descriptionUrl()),
            devices.value!!.map { it.locationXML }.toSet())
    }
}
