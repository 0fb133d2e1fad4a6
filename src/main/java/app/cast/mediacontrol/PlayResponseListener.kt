/*
 * Handles the reply to a play command: failures are only logged, while success marks the shared
 * controller as playing with an active session and stops the host's loading spinner.
 */
package app.cast.mediacontrol

import app.buffer.StringCipher
import app.sellero.CastMediaController
import app.sellero.PlaybackState
import app.cast.mediacontrol.MediaCastFragment
import app.devices.LogUtil as MmapLogWriter
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError

class PlayResponseListener(val player: MediaCastFragment) : ResponseListener<Any> {
    /**
     * State is left unchanged on error, so the spinner keeps running and the previous playback
     * state stays.
     */
    override fun onError(error: ServiceCommandError?) {
        MmapLogWriter.logActivity(
            StringCipher.decode("", "") + error
        )
        java.lang.StringBuilder().append(StringCipher.decode("", ""))
            .append(error)
    }

    override fun onSuccess(response: Any?) {
        CastMediaController.INSTANCE.updatePlaybackState(PlaybackState.PLAYING)
        // Set after the state update, so anything reading the session flag sees PLAYING already
        // recorded.
        CastMediaController.INSTANCE.sessionTracker.active = true
        player.stopSpinner()
    }
}
