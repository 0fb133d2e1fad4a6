package app.common

import app.devices.CastPlaybackController
import com.connectsdk.device.ConnectableDevice

object DeviceUtils {
    /** A TV of the kind this app drives (CastPlaybackController's first kind); a tap on any other opens the store page. */
    @JvmStatic
    fun isReachable(device: ConnectableDevice): Boolean = CastPlaybackController.classifyDevice(device) == 1

    /** A channel call's answer in the form the channel sends back: a one-item list. */
    @JvmStatic
    fun wrapResult(result: Any?): List<Any?> = listOf(result)
}
