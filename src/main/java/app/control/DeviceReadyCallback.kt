/*
 * Callback for a device becoming ready and for any other device change.
 */
package app.control

import com.connectsdk.device.ConnectableDevice

interface DeviceReadyCallback {
    fun onDeviceReady(device: ConnectableDevice)
    fun onDeviceChanged(device: ConnectableDevice?)
}
