/*
 * Toggles cast playback on a debounced tap: while media is playing it pauses, otherwise it plays,
 * each through the controller's media control with its own response listener. Both paths do
 * nothing when the controller reports no media control or the control is null.
 */
package app.cast.mediacontrol

import android.view.View
import app.sellero.CastMediaController as ActiveMediaPlayer
import app.util2.DebouncedClickListener

class PlayPauseClickListener(private val fragment: androidx.fragment.app.Fragment) : DebouncedClickListener() {

    override fun onDebouncedClick(v: View) {
        val defaultFlag = PlayerBarFragment.DEFAULT_FLAG
        fragment.apply {
            when {
                ActiveMediaPlayer.isPlaying() -> {
                    val logList = ErrorLoggingListener()
                    ActiveMediaPlayer
                        .takeIf { it.hasMediaControl() }
                        ?.also { mediaPlayer ->
                            mediaPlayer.mediaControl?.pause(logList)
                        }
                }

                else -> {
                    val stopList = StopResponseListener()
                    ActiveMediaPlayer.takeIf { it.hasMediaControl() }?.also { mediaPlayer ->
                        mediaPlayer.mediaControl?.play(stopList)
                    }
                }
            }
        }
    }
}
