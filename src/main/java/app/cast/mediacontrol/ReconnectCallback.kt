package app.cast.mediacontrol

import app.buffer.BillingBridge as StringCipher
import app.sellero.CastMediaController
import app.sellero.CommandCallback
import app.sellero.PlaybackState
import com.connectsdk.service.command.ServiceCommandError
import text.StringBuilderFactory

class ReconnectCallback(@JvmField val fragment: MediaCastFragment) :
    CommandCallback {
    override fun onSuccess() {
        fragment.refreshControls()
        fragment.sendPlayCommand()
    }

    override fun onError(error: ServiceCommandError) {
        val message = StringBuilderFactory.create("", "").append(StringCipher.decode("", ""))
            .append(error).toString()
        StringCipher.decode("", "")
        val controller: CastMediaController =
            CastMediaController
        controller.setPlaybackState(PlaybackState.ERROR)
        controller.sessionTracker.active = false
        fragment.refreshControls()
    }
}
