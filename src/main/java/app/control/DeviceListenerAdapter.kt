/*
 * Forwards Connect SDK device-listener events to an optional DeviceReadyCallback. Only a ready
 * event with a non-null device reaches onDeviceReady. Pairing requests, connection failures,
 * capability updates, disconnects and a ready event with a null device all become onDeviceChanged,
 * passing the device as received. With no callback, every event is dropped.
 */
package app.control

import com.connectsdk.device.ConnectableDevice
import com.connectsdk.device.ConnectableDeviceListener
import com.connectsdk.service.DeviceService
import com.connectsdk.service.command.ServiceCommandError

class DeviceListenerAdapter(callback: DeviceReadyCallback?) : ConnectableDeviceListener {
    val callback: DeviceReadyCallback?

    init {
        this.callback = callback
    }

    override fun onPairingRequired(
        device: ConnectableDevice?,
        service: DeviceService?,
        pairingType: DeviceService.PairingType?
    ) {
        // The service and pairing type are discarded, so the callback only learns that this device
        // changed.
        if (callback != null) {
            callback.onDeviceChanged(device)
        }
    }

    override fun onConnectionFailed(device: ConnectableDevice?, error: ServiceCommandError?) {
        if (callback != null) {
            callback.onDeviceChanged(device)
        }
    }

    override fun onCapabilityUpdated(
        device: ConnectableDevice?,
        addedCaps: List<String>?,
        removedCaps: List<String>?
    ) {
        if (callback != null) {
            callback.onDeviceChanged(device)
        }
    }

    override fun onDeviceReady(device: ConnectableDevice?) {
        // onDeviceReady takes a non-null device, so a null one is reported as a change instead.
        if (device == null) {
            if (callback != null) {
                callback.onDeviceChanged(null)
            }
        } else {
            if (callback != null) {
                callback.onDeviceReady(device)
            }
        }
    }

    override fun onDeviceDisconnected(device: ConnectableDevice?) {
        if (callback != null) {
            callback.onDeviceChanged(device)
        }
    }
}
