/*
 * Exercises DeviceSearchActivity against TVs served by StandInTv: discovery fills the list with
 * one row per TV, connecting goes through the PIN dialog to a stored token, and a closed port ends
 * in the network-error toast. The before hook wires the screen's binding, adapter and observers by
 * hand. The after hook undoes the shared state the tests touch: view models, the connected device,
 * the stored token, discovery, the device registry and the target property. waitFor idles the main
 * looper while background network threads finish their work.
 */
package remote.control.tv.firetv.firestick.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.callbacks2.ActivityEventObserver
import app.callbacks2.DeviceListObserver
import app.firetv.net.BooleanCallback
import app.firetv.net.DeviceInfoStore
import app.firetv.net.StringIdentity
import app.task2.ConnectCallback
import app.util2.HttpHelper
import app.util2.ResponseHandler
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import devices.DeviceRegistry
import events.PinCheckResult
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.cast.BackgroundService
import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager
import tv.standin.StandInTv
import java.net.ServerSocket
import remote.control.tv.firetv.firestick.wifi.firetv.StandInConnection

/**
 * The device search screen against stand-in TVs. Its onSetup and the row tap (ActionDispatcher kind 3) end the
 * process at their signature checks, which stay in force: the screen is attached but not created, the test runs what
 * onSetup does after its check (adapter and the two observers), and calls FireTVConnectManager.connectDevice, which
 * the row tap calls after its check.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceSearchScreenTest {
    private val standIn = StandInTv("Living Room TV", "Bedroom TV").start(0)
    private lateinit var screen: DeviceSearchActivity

    @Before
    fun open() {
        // get() without setup leaves the activity uncreated, so the fields its set-up would fill
        // are assigned by hand below.
        screen = Robolectric.buildActivity(DeviceSearchActivity::class.java).get()
        screen.binding = screen.createBinding()
        screen.binding.recyclerView.adapter = screen.adapter
        // observeForever needs no lifecycle owner, which an uncreated activity could not provide.
        screen.viewModel.devices.observeForever(DeviceListObserver(screen))
        screen.viewModel.events.observeForever(ActivityEventObserver(screen, 1))
    }

    @After
    fun close() {
        screen.viewModelStore.clear()
        FireTVConnectManager.disconnectDevice()
        // Clears the token the PIN test saves, so each test starts without a stored token.
        DeviceInfoStore.saveValue("")
        // runCatching keeps a failure in the discovery shutdown from stopping the rest of the
        // clean-up.
        runCatching { DiscoveryManager.getInstance().onDestroy() }
        DeviceRegistry.instance.reset()
        // Runs callbacks posted by the disconnect and reset before the servers stop.
        shadowOf(Looper.getMainLooper()).idle()
        standIn.stop()
        System.clearProperty(DiscoveryManager.TARGET_PROPERTY)
    }

    private fun waitFor(done: () -> Boolean) {
        // Capped at ten seconds: if done never turns true the loop just ends and the assertion
        // after it reports the failure.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // The sleep gives background threads time, and idle then runs what they posted to the
            // main looper, where the adapter and dialogs change.
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun rowNames(): List<String> {
        val list = screen.binding.recyclerView
        // Lays the list out so that its child rows exist to be read.
        StandInConnection.layOut(list)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_device_name).text.toString() }
    }

    private fun device(name: String, location: String) = ConnectableDevice().apply {
        friendlyName = name
        ipAddress = "127.0.0.1"
        locationXML = location
    }

    @Test
    fun discoveryListsBothTvsByNameAsRows() {
        // Points discovery at the StandInTv target; close clears the property again.
        System.setProperty(DiscoveryManager.TARGET_PROPERTY, standIn.discoveryTarget())
        // BackgroundService.onCreate holds a signature check: its discovery is started past it
        DiscoveryManager.init(RuntimeEnvironment.getApplication())
        Robolectric.buildService(BackgroundService::class.java).get().startDiscovery()
        // Two rows are expected, one for each name StandInTv was started with.
        waitFor { screen.adapter.itemCount == 2 }

        assertEquals(setOf("Living Room TV", "Bedroom TV"), rowNames().toSet())
        assertEquals(View.VISIBLE, screen.binding.recyclerView.visibility)
        assertEquals(View.GONE, screen.binding.contentGroup.visibility)
    }

    @Test
    fun connectAsksForThePinAWrongPinShowsTheErrorAndTheTvsTokenConnects() {
        val tv = standIn.tv("Living Room TV")
        val device = device(tv.name, tv.descriptionUrl())
        FireTVConnectManager.connectDevice(device)
        // connectDevice returns before the connection exists, so the test waits for it.
        waitFor { device.isConnected }
        assertTrue(device.isConnected)

        // The app's PIN request goes to a hidden address: it is sent to the TV here, answered into the app's handlers
        HttpHelper.sendPost(tv.apiUrl() + "/v1/pin/display", HashMap(), strParam = "{}",
            responseHandler = BooleanCallback(ConnectCallback(device, 6)), parser = StringIdentity)
        // The PIN answer is handled on a background thread and the dialog is shown through the
        // main looper, so it appears only after waiting.
        waitFor { screen.pinCodeDialog.isShowing }
        assertTrue(screen.pinCodeDialog.isShowing)

        // The test expects this PIN to be rejected, which the wrong-PIN tip text check below
        // confirms.
        screen.pinCodeDialog.binding.input.setText("0000")
        screen.pinCodeDialog.binding.confirmButton.performClick()
        // Waits for the status the rejected PIN leads to, then idles so the tip text update posted
        // to the main looper has run.
        waitFor { FireTVConnectManager.currentStatus.state == 5 }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(screen.getString(R.string.pin_code_wrong), screen.pinCodeDialog.binding.tipText.text.toString())

        var token: String? = null
        // Sending the TV's own PIN makes the server answer with its token in the description
        // field.
        HttpHelper.sendPost(tv.apiUrl() + "/v1/pin/verify", HashMap(), strParam = "{\"pin\":\"${tv.pin()}\"}",
            responseHandler = object : ResponseHandler<String> {
                override fun onSuccess(data: String?) { token = JSONObject(data!!).getString("description") }
                override fun onFailure(code: Int, error: String, ip: String) {}
            }, parser = StringIdentity)
        // The token is set on a background thread, so it is polled for.
        waitFor { token != null }
        // What StringFieldCallback hands on (the answer's field name is hidden)
        PinCheckResult().onResult(token)
        shadowOf(Looper.getMainLooper()).idle()

        // Handing the token on stores it, readies the connection, closes the dialog and finishes
        // the screen.
        assertEquals(tv.token(), DeviceInfoStore.getValue())
        assertTrue(FireTVConnectManager.isDeviceReady())
        assertFalse(screen.pinCodeDialog.isShowing)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun anUnreachableTvIsDroppedWithTheNetworkErrorToast() {
        // Binding port 0 and closing the socket at once leaves a port with nothing listening, so
        // the connection attempt fails.
        val closedPort = ServerSocket(0).use { it.localPort }
        FireTVConnectManager.connectDevice(device("Living Room TV", "http://127.0.0.1:$closedPort/description.xml"))
        // Waits for the failure status; after it no device stays connected and the toast has been
        // shown.
        waitFor { FireTVConnectManager.currentStatus.state == 8 }

        assertEquals(8, FireTVConnectManager.currentStatus.state)
        assertNull(FireTVConnectManager.connectedDevice)
        assertEquals(screen.getString(R.string.fb_network_error_toast), ShadowToast.getTextOfLatestToast())
    }
}
