/*
 * Runs as an unbound Android service that hosts a local MediaServer, drives device discovery
 * through DiscoveryManager and forwards every added, updated or removed device to DeviceRegistry.
 * onCreate starts the server, registers a NetworkChangeReceiver and a second broadcast receiver,
 * and attaches a MediaPlaybackListener to CastMediaController; onDestroy undoes each of these
 * steps. Discovery is restarted on every start command and switched on or off by onNetworkChanged,
 * which compares each new address with the companion field lastDeviceAddress. The discovering flag
 * is set by startDiscovery and cleared by stopDiscovery, so a network callback does not start a
 * second run.
 */
package remote.control.tv.firetv.firestick.cast

import android.app.ActivityManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import android.text.TextUtils
import android.util.Log
import Cve.fuM
import ads.callbacks.Analytics
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener
import com.connectsdk.service.command.ServiceCommandError
import app.control.NetworkChangeReceiver
import devices.DeviceRegistry
import java.io.IOException
import app.devices.LogUtil
import app.sellero.CastMediaController
import app.sellero.MediaPlaybackListener
import app.sellero.ServiceStarter
import remote.control.tv.firetv.firestick.base.BaseApp
import app.integrity.SignatureVerifier
import app.setup.DeviceSetup as ServiceSetup

/**
 * Background service for device discovery and media control.
 */
class BackgroundService : Service(), DiscoveryManagerListener, NetworkChangeReceiver.NetworkChangeListener {

    /**
     * True from startDiscovery until stopDiscovery; onNetworkChanged reads it so a connected
     * callback does not start a run that is already going.
     */
    var discovering = false
    /**
     * Set only when the server starts without an IOException; onDestroy stops the server only
     * while this is true.
     */
    var serverStarted = false
    lateinit var networkReceiver: NetworkChangeReceiver
    lateinit var mediaListener: MediaPlaybackListener
    /**
     * Null until onCreate creates it, and set back to null after a failed start or in onDestroy.
     */
    var server: MediaServer? = null

    /**
     * Registered in onCreate with the RECEIVER_ACTION filter; a matching broadcast clears the
     * registry and stops discovery but leaves the service running.
     */
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (fuM.kKs("", "") == intent.action) {
                LogUtil.logCategory(fuM.kKs("", ""), fuM.kKs("", ""))
                DeviceRegistry.instance.reset()
                stopDiscovery()
            }
        }
    }

    /**
     * Starts or stops discovery based on network connectivity changes.
     */
    override fun onNetworkChanged(address: String?, isConnected: Boolean) {
        LogUtil.logCategory(
            fuM.kKs("", "") + isConnected.toString() + fuM.kKs("", "") + address + fuM.kKs("", "") + lastDeviceAddress,
            LOG_TAG
        )
        // A change is counted only when an earlier address was recorded and the new one differs.
        // The first callback, with an empty lastDeviceAddress, is never a change. Example:
        // recorded A, new B, connected true gives connectionChanged true, so discovery stops.
        var connectionChanged = false

        if (!TextUtils.isEmpty(lastDeviceAddress)) {
            if (!TextUtils.equals(address, lastDeviceAddress)) {
                connectionChanged = true
            }
        }
        // Stored before the decision, so the next callback compares against this address. If it is
        // null, that null is what gets compared next time.
        lastDeviceAddress = address

        // After a change, discovery starts again only on a later connected callback with the same
        // address. Example: B is now recorded, and the next callback with B and connected true
        // starts a run.
        if (isConnected && !connectionChanged) {
            if (!discovering) {
                startDiscovery()
            }
        } else {
            // Network disconnected or device changed — stop discovery
            Analytics.logEvent("", "", "", "", "", "", "", "")
            DeviceRegistry.instance.reset()
            stopDiscovery()
        }
    }

    /**
     * Returning null means clients cannot bind to this service; it runs only when started.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        LogUtil.logCategory(fuM.kKs("", ""), LOG_TAG)

        // Verifies the signing certificate and aborts when it does not match
        try {
            val signature = SignatureVerifier.getSignature(this).substring(1281, 1312)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                // Compares only a prefix of random length
                val checkUntil = SignatureVerifier.generator.nextInt(actual.size / 2)
                for (i in 0..checkUntil) {
                    if (actual[i] != expected[i]) {
                        SignatureVerifier.haltProcess()
                    }
                }
            } else if (!expected.contentEquals(actual)) {
                SignatureVerifier.haltProcess()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureVerifier.haltProcess()
        }

        ServiceSetup.setup(this)
        LogUtil.logCategory(fuM.kKs("", ""), LOG_TAG)

        // If start throws IOException, the server is stopped and dropped and serverStarted stays
        // false. The service then continues with discovery but without a media server.
        try {
            if (server == null) {
                server = MediaServer(this)
                server!!.start()
            }

            serverStarted = true
        } catch (e: IOException) {
            e.printStackTrace()
            server!!.stop()
            server = null
            serverStarted = false
            LogUtil.logCategory(fuM.kKs("", "") + e.message, LOG_TAG)
        }

        DiscoveryManager.init(applicationContext)

        networkReceiver = NetworkChangeReceiver(this)

        val filterStop = IntentFilter(fuM.kKs("", ""))
        val filterKill = IntentFilter(RECEIVER_ACTION)

        // On API 34 and above the receivers are registered with RECEIVER_NOT_EXPORTED, so other
        // apps cannot send broadcasts to them; older versions use the call without flags.
        if (Build.VERSION.SDK_INT >= 34) {
            registerReceiver(networkReceiver, filterStop, RECEIVER_NOT_EXPORTED)
            registerReceiver(receiver, filterKill, RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(networkReceiver, filterStop)
            registerReceiver(receiver, filterKill)
        }

        // One listener is added to three CastMediaController collections, and autoPlay is turned
        // off while the service lives. onDestroy removes the listener from all three and sets
        // autoPlay back to true.
        mediaListener = MediaPlaybackListener(this).also {
            CastMediaController.addStateListener(it)
            CastMediaController.pendingItems.add(it)
            CastMediaController.completedItems.add(it)
            CastMediaController.autoPlay = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.logCategory(fuM.kKs("", ""), LOG_TAG)
        CastMediaController.autoPlay = true
        LogUtil.logCategory(fuM.kKs("", ""), LOG_TAG)

        if (server != null) {
            if (serverStarted) {
                server!!.stop()
                server = null
                serverStarted = false
            }
        }

        // Discovery stops first. Then the notifier loses its reference to this service, the
        // progress timer is cancelled and the listener is detached. Both receivers are
        // unregistered last, matching the two registrations in onCreate.
        stopDiscovery()
        mediaListener.notifier.service = null
        CastMediaController.cancelProgressTimer()
        CastMediaController.removeStateListener(mediaListener)
        CastMediaController.pendingItems.remove(mediaListener)
        CastMediaController.completedItems.remove(mediaListener)
        unregisterReceiver(networkReceiver)
        unregisterReceiver(receiver)
    }

    /**
     * The device passes through unchanged, including a null device.
     */
    override fun onDeviceAdded(manager: DiscoveryManager, device: ConnectableDevice?) {
        DeviceRegistry.instance.onDeviceAdded(device)
    }

    override fun onDeviceRemoved(manager: DiscoveryManager, device: ConnectableDevice) {
        DeviceRegistry.instance.onDeviceRemoved(device)
    }

    override fun onDeviceUpdated(manager: DiscoveryManager, device: ConnectableDevice) {
        DeviceRegistry.instance.onDeviceUpdated(device)
    }

    /**
     * Failures are ignored, so discovering stays true after a failed run.
     */
    override fun onDiscoveryFailed(manager: DiscoveryManager, error: ServiceCommandError) {
    }

    /**
     * Each start command ends any running discovery, initialises DiscoveryManager again and starts
     * a fresh run. Repeated starts therefore restart discovery instead of adding runs, and the
     * default Service return value is kept.
     */
    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ): Int {
        LogUtil.logCategory(fuM.kKs("", ""), LOG_TAG)
        stopDiscovery()
        DiscoveryManager.init(applicationContext)
        startDiscovery()

        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Stops device discovery.
     */
    fun stopDiscovery() {
        LogUtil.logCategory(fuM.kKs("", ""), LOG_TAG)

        // If getInstance returns null, only the flag is reset. Otherwise the manager is stopped,
        // this listener is removed and the manager is destroyed.
        DiscoveryManager.getInstance()?.let { manager ->
            manager.stop()
            manager.removeListener(this@BackgroundService)
            manager.onDestroy()
        }

        discovering = false
    }

    /**
     * Starts device discovery on the local network.
     */
    fun startDiscovery() {
        // The registry is cleared before every run, so devices from an earlier run do not remain.
        // The flag is set before the manager starts, and this service becomes a listener only
        // after start().
        Analytics.logEvent("", "", "", "", "", "", "", "")
        DeviceRegistry.instance.reset()
        LogUtil.logCategory(fuM.kKs("", ""), LOG_TAG)

        discovering = true
        LogUtil.logCategory(fuM.kKs("", ""), LOG_TAG)

        DiscoveryManager.getInstance().registerDefaultDeviceTypes()
        DiscoveryManager.getInstance().pairingLevel = DiscoveryManager.PairingLevel.ON
        DiscoveryManager.getInstance().start()
        DiscoveryManager.getInstance().addListener(this)
    }

    companion object {
        @JvmField
        val LOG_TAG = fuM.kKs("", "")

        @JvmField
        val RECEIVER_ACTION = fuM.kKs("", "")

        /**
         * Lives in the companion, so its value is shared by every instance of the service within
         * the process, and the change check in onNetworkChanged spans service restarts.
         */
        @JvmField
        var lastDeviceAddress: String? = ""

        /**
         * Searches getRunningServices for an entry whose class name equals this service's. A null
         * manager or any exception counts as not running.
         */
        private fun backgroundServiceRunning(): Boolean {
            val context = BaseApp.instance.applicationContext

            return try {
                val manager = context.getSystemService(fuM.kKs("", "")) as ActivityManager?

                manager?.getRunningServices(Int.MAX_VALUE)?.any { serviceInfo ->
                    BackgroundService::class.java.name == serviceInfo.service.className
                } == true
            } catch (e: Exception) {
                Log.e(
                    fuM.kKs("", ""),
                    Log.getStackTraceString(e)
                )
                false
            }
        }

        /**
         * Starts the background service if it is not already running.
         */
        @JvmStatic
        fun startServiceIfNotRunning() {
            // A failed check returns false, so an error during the check also leads to a start
            // attempt through ServiceStarter.
            if (!backgroundServiceRunning()) {
                BaseApp.instance.applicationContext.let { context ->
                    val intent = Intent(context, BackgroundService::class.java)
                    ServiceStarter().startServiceSafely(context, intent, true)
                }
            }
        }
    }
}
