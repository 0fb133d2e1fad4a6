package app.cast.mediacontrol

import android.view.View
import android.widget.Toast
import app.ads.AdHelper
import app.sellero.CastMediaController
import app.sellero.MediaUtils
import app.session.SessionHelper
import app.util2.DebouncedClickListener

/**
 * Click listener for the bonus-time button.
 *
 * Adds 10 seconds to the playback position on each click. Clicks within
 * [MediaCastFragment.updateIntervalMs] of the previous click only add to a local
 * total and reschedule the deferred update; otherwise a fast-forward is sent at once.
 */
class BonusTimeClickListener(
    val fragment: MediaCastFragment,
) : DebouncedClickListener() {

    override fun onDebouncedClick(view: View) {
        MediaCastFragment.resumePlayback()
        val currentTime = System.currentTimeMillis()
        if (currentTime - fragment.lastSeenTime < fragment.updateIntervalMs) {
            // Still within the accumulation window: just update the local estimate.
            fragment.lastSeenTime = System.currentTimeMillis()
            fragment.lastUpdateStart += 10000L
            fragment.errorToast?.cancel()
            fragment.errorToast = Toast.makeText(
                fragment.activity,
                "+${MediaUtils.formatDuration(fragment.lastUpdateStart)}",
                Toast.LENGTH_SHORT,
            )
            fragment.errorToast?.show()
            // Reschedule the deferred update so only the last click in a burst fires it.
            fragment.uiHandler!!.removeCallbacks(fragment.updateRunnable)
            fragment.uiHandler!!.postDelayed(fragment.updateRunnable, fragment.updateIntervalMs)
        } else {
            // Fresh batch: record the time and send an immediate fast-forward.
            fragment.lastSeenTime = System.currentTimeMillis()
            CastMediaController.fastForwardBy(10000L, LoggingResponseListener2())
            Toast.makeText(
                fragment.activity,
                "+${MediaUtils.formatDuration(10000L)}",
                Toast.LENGTH_SHORT,
            ).show()
        }
        SessionHelper.refresh(fragment.activity ?: return)
        AdHelper.refresh(fragment.activity ?: return)
    }
}
