package app.cast.mediacontrol

import app.sellero.CastMediaController
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError

/**
 * Response listener that ignores errors and clears the session's active flag on success.
 */
class SilentResponseListener : ResponseListener<Any> {
    override fun onError(error: ServiceCommandError) {
        // Errors are ignored.
    }

    override fun onSuccess(any: Any?) {
        CastMediaController.sessionTracker.active = false
    }
}
