/*
 * Builds a feedback message from a decoded recipient, the app name, device details and the log
 * directory, and passes them to the sender in that order.
 */
package app.callbacks2

import android.content.Context
import app.buffer.StringCipher
import app.log.LogManager
import app.util2.DeviceInfoHolder
import feedback.FeedbackSender
import remote.control.tv.firetv.firestick.R
import ui.BindingActivity

class AppInfoProviderAlt : CoroutineSupport.FeedbackListener() {

    fun reportAppInfo(context: Context, sender: FeedbackSender) {
        val to: String = StringCipher.BillingBridge.decodeString("", "")
        val subject: String = context.getString(R.string.fire_tv_app_name_gpt)
        // Callers must pass a BindingActivity as the context, since the cast throws otherwise.
        val deviceInfo: String = DeviceInfoHolder.buildDeviceInfo(context as BindingActivity<*>)
        // With no log config set, the body becomes an empty string.
        val body: String = LogManager.config?.logDir ?: ""
        sender.sendFeedback(to, subject, deviceInfo, body)
    }
}
