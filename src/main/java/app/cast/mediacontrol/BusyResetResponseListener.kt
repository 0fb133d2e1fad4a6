/*
 * Handles the reply to a cast command: an error is written to the activity log, and a success
 * marks the controller's session tracker inactive.
 */
package app.cast.mediacontrol

import app.buffer.StringCipher
import app.sellero.CastMediaController
import app.devices.LogUtil as MmapLogWriter
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError

/**
 * Response listener that logs the error, and clears the session's active flag on success.
 */
class BusyResetResponseListener : ResponseListener<Any> {
    override fun onError(error: ServiceCommandError) {
        MmapLogWriter.logActivity(StringCipher.BillingBridge.decodeString("","")+error)
        StringBuilder(StringCipher.BillingBridge.decodeString("","")).append(error)
    }

    override fun onSuccess(any: Any?) {
        // Goes through CastMediaController.INSTANCE, so it clears the flag on the shared tracker.
        CastMediaController.INSTANCE.sessionTracker.active = false
    }
}
