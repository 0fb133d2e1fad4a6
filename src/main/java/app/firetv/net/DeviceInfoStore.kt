package app.firetv.net

import app.buffer.BillingBridge
import app.prefs.PrefsHelper
import com.connectsdk.device.ConnectableDevice
import model.DeviceInfo
import remote.control.tv.firetv.firestick.base.BaseApp

/**
 * Caches and persists the device's ip address and friendly name, and a
 * stored string value.
 */
object DeviceInfoStore {
    /** last device info captured by [saveDeviceInfo], or null */
    var deviceInfo: DeviceInfo? = null

    /** decoded constant; not used in this file */
    val PREF_KEY_ALT =
        BillingBridge.decodeString("", "")

    /** prefs key storing the persisted value */
    val PREF_KEY_VALUE =
        BillingBridge.decodeString("", "")

    /** prefs key storing the persisted device IP address */
    val PREF_KEY_IP =
        BillingBridge.decodeString("", "")

    /** prefs key storing the persisted device friendly name */
    val PREF_KEY_NAME =
        BillingBridge.decodeString("", "")

    /** name set by [setDeviceName] */
    var pendingName: String = ""

    /** in-memory value, read from prefs on first access */
    var cachedValue: String = ""

    /** persists [value] to prefs and caches it in [cachedValue]. */
    fun saveValue(value: String) {
        cachedValue = value
        PrefsHelper.putString(BaseApp.instance, PREF_KEY_VALUE, value)
    }

    /** stores [name] in [pendingName]. */
    fun setDeviceName(name: String) {
        pendingName = name
    }

    /** captures [device]'s ip address and friendly name into [deviceInfo] and persists them. */
    fun saveDeviceInfo(device: ConnectableDevice?) {
        deviceInfo = DeviceInfo(device?.ipAddress ?: "", device?.friendlyName ?: "")
        PrefsHelper.putString(BaseApp.instance, PREF_KEY_IP, deviceInfo?.ipAddress ?: "")
        PrefsHelper.putString(BaseApp.instance, PREF_KEY_NAME, deviceInfo?.name ?: "")
    }

    /** returns the cached value, loading it from prefs while it is empty. */
    fun getValue(): String {
        return if (cachedValue.isNotEmpty()) {
            cachedValue
        } else {
            val s = PrefsHelper.getString(BaseApp.instance, PREF_KEY_VALUE, "")
            cachedValue = s
            s
        }
    }
}
