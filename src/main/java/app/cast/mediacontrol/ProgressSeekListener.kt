/*
 * Listens to the cast player's seek bar. While progress moves, it collapses the host's controls
 * view once progress passes a threshold relative to the resume position. When the user releases
 * the thumb, it records the seek time, updates the played-time label, resumes playback and sends a
 * seek to the cast controller. The nested listener clears the session tracker's active flag once
 * the seek succeeds.
 */
package app.cast.mediacontrol

import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import app.buffer.StringCipher
import binding.PlayerControlsBinding
import app.sellero.CastMediaController
import app.sellero.MediaUtils
import lifecycle.DebugLog
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError

class ProgressSeekListener(val host: MediaCastFragment) : OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Collapse the controls once the progress has moved far enough past the resume position
        if (host.resumePosition < 3000L) {
            if (progress.toLong() - host.resumePosition >= 3000L) host.collapseView(
                host.controlsView
            )
        } else {
            if (progress.toLong() - host.resumePosition >= 0L) host.collapseView(
                host.controlsView
            )
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        val currentTimeMillis = System.currentTimeMillis()
        host.lastSeekTime = currentTimeMillis
        val timeText = (host.binding as PlayerControlsBinding).timePlayed
        if (timeText != null) {
            val duration = seekBar.progress.toLong()
            val formatDuration = MediaUtils.formatDuration(duration)
            timeText.text = formatDuration
        }

        val str_log = StringCipher.BillingBridge.decodeString("", "")
        DebugLog.log(str_log)

        MediaCastFragment.Companion.resumePlayback()

        CastMediaController.seekTo(
            seekBar.progress.toLong(),
            SeekResponseListener()
        )
    }

    class SeekResponseListener : ResponseListener<Any> {
        override fun onError(error: ServiceCommandError) {}
        override fun onSuccess(`object`: Any?) {
            CastMediaController.sessionTracker.active = false
        }
    }
}
