package remote.control.tv.firetv.firestick.wifi.firetv

import android.content.Context
import android.content.ContextWrapper
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import app.callback.CallbackAdapter
import app.firetv.net.DeviceInfoStore
import app.sellero.CastMediaController
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.command.ServiceCommandError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowNetworkInfo
import status.ConnectStatus
import tv.standin.StandInTv

/**
 * Connects the app to a stand-in TV the way its connect flow ends: the device reaches the TV, then the TV's status
 * answer is handed to CallbackAdapter (ReadyCallback's part; the status request's URL is hidden here, so it can't be sent).
 */
object StandInConnection {
    fun connect(tv: StandInTv.Tv): ConnectableDevice {
        val device = reach(tv)
        FireTVConnectManager.connectedDevice = device
        CallbackAdapter(device, 12).onConnectionResult(true)
        shadowOf(Looper.getMainLooper()).idle()
        return device
    }

    /** Connects [tv] and publishes the connected status, until the cast controller holds the TV's player and controls. */
    fun castReady(tv: StandInTv.Tv): ConnectableDevice {
        val device = reach(tv)
        FireTVConnectManager.connectedDevice = device
        FireTVConnectManager.statusPublisher.onChanged(ConnectStatus(1, device.ipAddress, device.friendlyName, 24))
        until("the controller got the TV's player") { CastMediaController.isReady() && CastMediaController.hasMediaControl() }
        return device
    }

    /** The device reaches [tv] (the app is not told). */
    fun reach(tv: StandInTv.Tv): ConnectableDevice {
        val device = ConnectableDevice().apply { friendlyName = tv.name; ipAddress = "127.0.0.1"; locationXML = tv.descriptionUrl() }
        device.connect()
        until("connected") { device.isConnected }
        return device
    }

    /** Publishes the TV's disconnected status (castReady's counterpart) and lets the app handle it. */
    fun castEnded() {
        FireTVConnectManager.statusPublisher.onChanged(ConnectStatus(7, null, null, 30))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Reports Wi-Fi connected to the app, which asks for its state under a hidden (here empty) service name. */
    fun wifiUnderHiddenName() {
        val app = RuntimeEnvironment.getApplication()
        var base: Context = app
        while (base is ContextWrapper) base = base.baseContext
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true))
        Shadow.extract<ShadowContextImpl>(base).setSystemService("", cm)
    }

    /** Waits up to 10 s for [condition], letting the main looper's clock run meanwhile (the poller asks every second). */
    fun until(what: String, condition: () -> Boolean) = until({ what }, condition)

    fun until(what: () -> String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(what(), condition())
    }

    /** Hands [launch] a listener and waits until the TV's player answered: it must have answered with success. */
    fun assertTvLaunched(launch: (MediaPlayer.LaunchListener) -> Unit) {
        val results = mutableListOf<String>()
        launch(object : MediaPlayer.LaunchListener {
            override fun onSuccess(launched: MediaPlayer.MediaLaunchObject?) { results += "ok" }
            override fun onError(error: ServiceCommandError) { results += "error " + error.code }
        })
        until("the TV answered") { results.isNotEmpty() }
        assertEquals(listOf("ok"), results)
    }

    /** Lays [list] out on a 1080 x 1920 screen, so that its rows exist. */
    @JvmStatic
    fun layOut(list: View) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }

    /** Disconnects, and leaves the next test no TV. */
    fun disconnect() {
        FireTVConnectManager.disconnectDevice()
        DeviceInfoStore.deviceInfo = null
        shadowOf(Looper.getMainLooper()).idle()
    }
}
