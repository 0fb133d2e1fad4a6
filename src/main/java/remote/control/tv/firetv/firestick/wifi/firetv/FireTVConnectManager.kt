/*
 * Holds the one app-wide ConnectableDevice connection and publishes its state. connectDevice
 * replaces any earlier device by clearing its listeners and disconnecting it, then attaches
 * deviceListener and connects. When the device is ready, the listener resets the lookup state in
 * RequestManager and starts a new lookup on a background thread, with a 10-second timeout posted.
 * When the device changes, the listener either only publishes a status through statusPublisher or
 * tears the connection down, shows a toast and publishes a status. statusObservers holds observers
 * registered directly or tied to a lifecycle.
 */
package remote.control.tv.firetv.firestick.wifi.firetv

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Toast
import androidx.activity.aHw_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.setup.DeviceSetup as AdsInitializer
import app.setup.DeviceSetup as AnalyticsInitializer
import app.buffer.BillingBridge
import app.callbacks.ActionDispatcher
import app.sellero.ServiceStarter
import com.connectsdk.device.ConnectableDevice
import app.control.DeviceListenerAdapter
import app.control.DeviceReadyCallback
import fetch.FetchListener
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import lifecycle.DebugLog
import app.firetv.net.ConnectStateObserver
import app.firetv.net.DeviceInfoStore
import app.firetv.net.EngineRegistry as RequestManager
import net.RequestTimeout
import app.firetv.net.UrlFetchTask
import app.setup.DeviceSetup as PrefsInitializer
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.base.BaseApp
import remote.control.tv.firetv.firestick.cast.BackgroundService
import app.setup.DeviceSetup as SdkInitializer
import status.ConnectStatus
import app.util2.IpAddressUtils
import app.util2.ToastFixer

object FireTVConnectManager {

    /**
     * Every method that replaces or drops this device first clears its listeners and disconnects
     * it.
     */
    @JvmField var connectedDevice: ConnectableDevice? = null
    val mainHandler = Handler(Looper.getMainLooper())
    val statusPublisher = ConnectStateObserver()
    @JvmField val statusObservers = CopyOnWriteArrayList<Observer<in ConnectStatus>>()
    /**
     * Starting status; isDeviceReady reads its state.
     */
    @JvmField var currentStatus = ConnectStatus(2, null, null, 30)

    val deviceListener = DeviceListenerAdapter(object : DeviceReadyCallback {
        override fun onDeviceReady(device: ConnectableDevice) {
            DebugLog.log(BillingBridge.decode("", ""))
            DebugLog.log(BillingBridge.decode("", ""))

            val ctx = BaseApp.instance.applicationContext
            SdkInitializer.setup(ctx)
            PrefsInitializer.setup(ctx)

            val callback = ActionDispatcher(device, 8)

            // Any earlier lookup is cancelled, and its pending callback and all queued messages on
            // the handler, including an earlier timeout, are dropped before a new one starts.
            RequestManager.currentTask?.cancel()
            RequestManager.currentTask = null
            RequestManager.pendingCallback = null
            val handler = RequestManager.mainHandler
            handler.removeCallbacksAndMessages(null)

            val friendlyName = device.getFriendlyName()
            // With no name there is nothing to look up, so the callback gets an empty result at
            // once.
            if (friendlyName.isNullOrEmpty()) {
                callback.onResult("")
            } else {
                RequestManager.pendingCallback = callback
                RequestManager.currentTask = UrlFetchTask(device.getFriendlyName(), FetchListener())
                // The timeout is posted before the thread starts; the next onDeviceReady removes
                // it through removeCallbacksAndMessages.
                handler.postDelayed(RequestTimeout(), 10000L)
                val task = RequestManager.currentTask
                if (task != null) {
                    task.cancel()
                    // Runs the lookup for the device name on its own thread
                    val thread = Thread(aHw_2(task, 11))
                    task.thread = thread
                    thread.start()
                }
            }
        }

        override fun onDeviceChanged(device: ConnectableDevice?) {
            if (IpAddressUtils.isWifiConnected(BaseApp.instance.applicationContext)) {
                // Looks for an active interface with one of the listed names
                var hasNamedInterface = false
                try {
                    val networkInterfaces = NetworkInterface.getNetworkInterfaces()
                    if (networkInterfaces != null) {
                        for (ni in Collections.list(networkInterfaces)) {
                            if (ni.isUp && ni.interfaceAddresses.isNotEmpty() &&
                                (BillingBridge.decode("", "") == ni.name
                                        || BillingBridge.decode("", "") == ni.name
                                        || BillingBridge.decode("", "") == ni.name)
                            ) {
                                hasNamedInterface = true
                                break
                            }
                        }
                    }
                } catch (e: SocketException) {
                    e.printStackTrace()
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
                // On Wi-Fi with no matching interface, a status carrying the device's address and
                // name (empty when the device is null) is published and the connection is kept.
                if (!hasNamedInterface) {
                    DebugLog.log(BillingBridge.decode("", ""))
                    statusPublisher.onChanged(
                        ConnectStatus(
                            2,
                            device?.getIpAddress() ?: "",
                            device?.getFriendlyName() ?: "",
                            0x18
                        )
                    )
                    return
                }
            }

            // Otherwise, whether Wi-Fi is off or a matching interface was found, the connection is
            // dropped and a centered toast is shown.
            DebugLog.log(BillingBridge.decode("", ""))
            connectedDevice?.getListeners()?.clear()
            connectedDevice?.disconnect()
            connectedDevice = null
            DeviceInfoStore.setDeviceName("")

            val res = BaseApp.instance.applicationContext
            val toast = Toast.makeText(res, res.getString(R.string.fb_network_error_toast), Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.CENTER, 0, 0)
            ToastFixer.patchToastHandler(toast)
            toast.show()

            statusPublisher.onChanged(ConnectStatus(8, null, null, 0x1E))
        }
    })

    @JvmStatic fun connectDevice(device: ConnectableDevice) {
        DebugLog.log(BillingBridge.decode("", ""))
        val context = BaseApp.instance.applicationContext
        AdsInitializer.setup(context)
        AnalyticsInitializer.setup(context)
        val current = connectedDevice
        val listener = deviceListener

        // Same address, same name and still connected: the existing connection is reused and only
        // the ready path runs again, with no reconnect.
        if (current != null &&
            current.getIpAddress() == device.getIpAddress() &&
            current.getFriendlyName() == device.getFriendlyName() &&
            current.isConnected
        ) {
            listener.onDeviceReady(current)
            return
        }

        connectedDevice?.getListeners()?.clear()
        connectedDevice?.disconnect()

        // Stored device info and name are cleared before switching, so nothing from the previous
        // device remains.
        DeviceInfoStore.saveDeviceInfo(null)
        DeviceInfoStore.setDeviceName("")

        connectedDevice = device
        // Listeners are cleared and the pairing type is unset before adding deviceListener, so it
        // is the only listener on the device.
        device.getListeners()?.clear()
        device.setPairingType(null)
        device.addListener(listener)

        // A device that is already connected skips connect() and goes straight to the ready path.
        if (device.isConnected) {
            listener.onDeviceReady(device)
        } else {
            device.connect()
        }
    }

    /**
     * Drops the connection and publishes a status. Unlike disconnectAndStopService, it leaves the
     * saved device info and value in place and starts no service.
     */
    fun disconnectDevice() {
        connectedDevice?.getListeners()?.clear()
        connectedDevice?.disconnect()
        connectedDevice = null
        DeviceInfoStore.setDeviceName("")
        statusPublisher.onChanged(ConnectStatus(7, null, null, 0x1E))
    }

    @JvmStatic fun disconnectAndStopService() {
        connectedDevice?.getListeners()?.clear()
        connectedDevice?.disconnect()
        connectedDevice = null

        DeviceInfoStore.setDeviceName("")
        DeviceInfoStore.saveValue("")
        DeviceInfoStore.saveDeviceInfo(null)

        // The status is published before the service is started.
        val immediate = ConnectStatus(3, null, null, 0x1E)
        statusPublisher.onChanged(immediate)

        val applicationContext = BaseApp.instance.applicationContext
        ServiceStarter().startServiceSafely(
            applicationContext,
            Intent(applicationContext, BackgroundService::class.java),
            false
        )
    }

    /**
     * The observer is added once even if registered twice and is removed when owner reaches
     * ON_DESTROY; each call still adds a new lifecycle observer to owner.
     */
    fun observeStatus(owner: LifecycleOwner, observer: Observer<ConnectStatus>) {
        if (!statusObservers.contains(observer)) {
            statusObservers.add(observer)
        }
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    statusObservers.remove(observer)
                }
            }
        })
    }

    /**
     * Unlike observeStatus, this observer stays in statusObservers until something removes it.
     */
    fun addStatusObserver(observer: Observer<in ConnectStatus>) {
        if (!statusObservers.contains(observer)) {
            statusObservers.add(observer)
        }
    }

    fun isDeviceReady(): Boolean {
        // Ready requires all three: a stored device, a live connection, and currentStatus.state
        // equal to 1.
        val ready = connectedDevice != null && connectedDevice!!.isConnected() && currentStatus.state == 1
        return ready
    }
}
