/*
 * Callback for a controller command. Success refreshes the fragment UI and then sends the play
 * command. An error sets the shared playback state to ERROR, marks the session tracker inactive
 * and refreshes the UI.
 */
package app.cast.mediacontrol

import app.buffer.BillingBridge as StringCipher
import app.sellero.CastMediaController
import app.sellero.CommandCallback
import app.sellero.PlaybackState
import com.connectsdk.service.command.ServiceCommandError
import text.StringBuilders as StringBuilderFactory

class ReconnectCallback(@JvmField val fragment: MediaCastFragment) :
    CommandCallback {
    override fun onSuccess() {
        fragment.refreshUi()
        fragment.sendPlayCommand()
    }

    override fun onError(error: ServiceCommandError) {
        val message = StringBuilderFactory.of("", "").append(StringCipher.decode("", ""))
            .append(error).toString()
        StringCipher.decode("", "")
        val controller: CastMediaController =
            CastMediaController
        // The state and tracker are updated before refreshUi, so the refresh sees ERROR.
        controller.updatePlaybackState(PlaybackState.ERROR)
        controller.sessionTracker.active = false
        fragment.refreshUi()
    }
}
