/*
 * On a click, stops casting through the CastMediaController singleton. It clears the session on
 * the current media when that media is a MediaInfo2, then marks the shared session tracker active.
 * Finally it releases the controller's handler and stops playback with a LoggingResponseListener3.
 */
package app.cast.mediacontrol

import android.view.View
import app.sellero.CastMediaController
import app.sellero.MediaItem as MediaInfo
import app.util2.DebouncedClickListener
import remote.control.tv.firetv.firestick.cast.MediaInfo2

internal class CastStopClickListener(val fragment: androidx.fragment.app.Fragment) : DebouncedClickListener() {
    override fun onDebouncedClick(view: View?) {
        val controller: CastMediaController = CastMediaController.instance
        val currentMedia: MediaInfo? = controller.currentMedia
        if (currentMedia is MediaInfo2) {
            currentMedia.session = null
        } else if (currentMedia != null && currentMedia.copy() is MediaInfo2) {
            val copiedMedia: MediaInfo2 = currentMedia.copy() as MediaInfo2
            copiedMedia.session = null
        }
        controller.sessionTracker.active = true
        controller.releaseHandler()
        controller.stopPlayback(LoggingResponseListener3())
    }
}
