package devices

import app.common.DeviceUtils
import com.connectsdk.device.ConnectableDevice

/** A TV this app connects to itself; the search list marks the others (a tap on them opens the store page). */
val ConnectableDevice.isPaired: Boolean
    get() = DeviceUtils.isReachable(this)
