/*
 * Handles the player's skip-forward button by choosing the next media from the play mode and
 * passing it to the fragment's playMedia with false. A queue shorter than two items does nothing,
 * while no current media, media type 4 or a negative queue index shows a toast instead.
 */
package app.cast.mediacontrol

import android.view.View
import android.widget.Toast
import app.sellero.CastMediaController
import app.sellero.PlayMode
import app.sellero.PlaylistManager
import app.util2.DebouncedClickListener
import remote.control.tv.firetv.firestick.R

/** The player's next button: the forward twin of [NextClickListener] (which steps back through the queue). */
class SkipNextClickListener(val fragment: MediaCastFragment) : DebouncedClickListener() {

    override fun onDebouncedClick(view: View?) {
        val queue = PlaylistManager.INSTANCE
        if (queue.items.size < 2) return
        fragment.lastPosition = 0L
        val controller = CastMediaController.instance
        val currentMedia = controller.currentMedia
        if (currentMedia != null && currentMedia.getMediaType() != 4 && queue.currentIndex >= 0) {
            controller.sessionTracker.active = true
            // Shuffle plays the queue's current item, and ALL advances the index and wraps, so
            // with three items index 2 becomes 3, then 0; any other mode replays the current
            // media.
            when (controller.stateRing.current) {
                PlayMode.Mode.SHUFFLE -> fragment.playMedia(queue.current, false)
                PlayMode.Mode.ALL -> {
                    queue.currentIndex = queue.currentIndex + 1
                    if (queue.currentIndex > queue.items.size - 1) {
                        queue.currentIndex = 0
                    }
                    fragment.playMedia(queue.getItem(queue.currentIndex), false)
                }
                else -> fragment.playMedia(currentMedia, false)
            }
        } else {
            Toast.makeText(fragment.activity, fragment.getString(R.string.no_more), Toast.LENGTH_SHORT).show()
        }
    }
}
