/*
 * Listens for the result of a cast command: a failure is written to the activity log with the
 * error appended, and a success marks the controller's session tracker as no longer active.
 */
package app.cast.mediacontrol

import app.buffer.StringCipher
import app.devices.LogUtil as MmapLogWriter
import com.connectsdk.service.capability.listeners.ResponseListener
import app.sellero.CastMediaController
import com.connectsdk.service.command.ServiceCommandError

class LoggingResponseListener2 : ResponseListener<Any> {
    override fun onError(error: ServiceCommandError) {
        val log1 = StringCipher.BillingBridge.decodeString("", "")
        val msg = log1 + error
        MmapLogWriter.logActivity(msg)
        val fmt = StringBuilder()
        fmt.append(StringCipher.BillingBridge.decodeString("", "")).append(error)
    }

    override fun onSuccess(obj: Any?) {
        CastMediaController.INSTANCE.sessionTracker.active = false
    }
}
