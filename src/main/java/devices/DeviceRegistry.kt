/*
 * Keeps found TVs in an insertion-ordered map under a lock. After each add, update, removal or
 * reset, it posts a copied list to the LiveData the screen observes.
 */
package devices

import androidx.lifecycle.MutableLiveData
import com.connectsdk.device.ConnectableDevice

/** The TVs discovery has found so far, in the order found; the search screen watches [devices]. */
class DeviceRegistry {
    private val found = LinkedHashMap<String, ConnectableDevice>()

    val devices = MutableLiveData<List<ConnectableDevice>>(emptyList())

    fun reset() {
        synchronized(found) { found.clear() }
        publish()
    }

    fun onDeviceAdded(device: ConnectableDevice?) {
        if (device == null) return
        synchronized(found) { found[keyOf(device)] = device }
        publish()
    }

    fun onDeviceUpdated(device: ConnectableDevice) {
        // Re-putting an existing key keeps the device's place in the order.
        onDeviceAdded(device)
    }

    fun onDeviceRemoved(device: ConnectableDevice) {
        synchronized(found) { found.remove(keyOf(device)) }
        publish()
    }

    private fun keyOf(device: ConnectableDevice): String = device.id ?: (device.ipAddress + device.friendlyName)

    private fun publish() {
        devices.postValue(synchronized(found) { found.values.toList() })
    }

    companion object {
        @JvmStatic
        val instance = DeviceRegistry()
    }
}
