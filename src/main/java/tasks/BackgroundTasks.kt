package tasks

import android.content.Context
import com.connectsdk.device.ConnectableDevice

/** Checks on the key data of a service path and on devices. */
object BackgroundTasks {
    /** Whether [key] of [servicePath] can be used: a blank key can't. */
    @JvmStatic
    fun isKeyAvailable(context: Context, servicePath: String, key: String): Boolean = key.isNotBlank()

    /** The value a key stands for: the key without surrounding blanks. */
    @JvmStatic
    fun resolveValue(key: String): String = key.trim()

    /** Whether the device has told who it is: a name and a model. */
    @JvmStatic
    fun isKnownDevice(device: ConnectableDevice): Boolean =
        !device.friendlyName.isNullOrEmpty() && !device.modelName.isNullOrEmpty()
}
