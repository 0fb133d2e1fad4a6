/*
 * Builds one string from a decoded label, a value read from preferences, and a second decoded
 * label followed by true or false for whether the device has an IR emitter.
 */
package app.util2

import android.hardware.ConsumerIrManager
import app.buffer.StringCipher
import app.prefs.PrefsHelper
import ui.BindingActivity

class DeviceInfoHolder {
    companion object {
        /** Combines a stored setting with whether the device has an IR emitter. */
        fun buildDeviceInfo(activity: BindingActivity<*>): String {
            val buffer = StringBuffer()
                .append(StringCipher.decode("", "") + PrefsHelper.getString(activity, StringCipher.decode("", ""), ""))
            val builder = StringBuilder().append(StringCipher.decode("", ""))
            // The nullable cast makes a missing service give false instead of throwing, and the
            // boolean is appended as its text form.
            val irManager = activity.applicationContext
                .getSystemService(StringCipher.decode("", "")) as ConsumerIrManager?
            return buffer.append(builder.append(irManager != null && irManager.hasIrEmitter()).toString())
                .toString()
        }
    }
}
