/*
 * Polls the receiver's playback position after a resume request until it reaches the host's
 * resumePosition. It reschedules a PollTask every second and gives up after ten tries.
 */
package app.cast.mediacontrol

import app.sellero.AppExecutors
import app.sellero.CastMediaController
import app.cast.mediacontrol.MediaCastFragment
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.command.ServiceCommandError

class PositionUpdateListener(val player: MediaCastFragment) :
    MediaControl.PositionListener {
    override fun onError(error: ServiceCommandError?) {
        // An error is treated as a success that reports the last cached position, so polling
        // continues instead of stopping.
        onSuccess(CastMediaController.position)
    }

    override fun onSuccess(l: Long?) {
        if (!player.isAlive) {
            return
        }
        // After ten polls, about ten seconds, the counter is reset and polling stops without
        // refreshUi.
        if (player.retryCount >= 10) {
            player.retryCount = 0
            return
        }

        val resumePosition = player.resumePosition
        // The !! throws if a null position is delivered. Example: with resumePosition 30000 and a
        // reported 12000, another poll is posted in one second and retryCount goes up by one.
        if (l!! < resumePosition) {
            AppExecutors.INSTANCE.mainHandler.postDelayed(PollTask(player, resumePosition), 1000)
            player.retryCount = player.retryCount + 1
        } else {
            player.retryCount = 0
            player.refreshUi()
        }
    }
}
