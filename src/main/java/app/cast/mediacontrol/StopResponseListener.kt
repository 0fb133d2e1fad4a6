/*
 * Handles the reply to a stop command by recording STOPPED on the shared controller when it
 * succeeds.
 */
package app.cast.mediacontrol

import app.buffer.StringCipher
import app.sellero.CastMediaController
import app.sellero.PlaybackState
import app.devices.LogUtil as MmapLogWriter
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError

class StopResponseListener : ResponseListener<Any> {
    override fun onError(error: ServiceCommandError?) {
        // On error the playback state is not updated, so the controller keeps its previous state.
        MmapLogWriter.logActivity(StringCipher.decode("", ""))
    }

    override fun onSuccess(response: Any?) {
        CastMediaController.INSTANCE.updatePlaybackState(PlaybackState.STOPPED)
    }
}
