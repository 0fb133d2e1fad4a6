/*
 * Handles taps on the rewind control, grouping quick repeated taps into one growing offset instead
 * of rewinding on each tap. The owner fragment holds the shared state: the last tap time, the
 * accumulated offset, the toast, and the handler that runs the delayed progress callback.
 */
package app.cast.mediacontrol

import android.app.Activity
import android.view.View
import android.widget.Toast
import app.sellero.CastMediaController as ActiveMediaPlayer
import app.sellero.MediaUtils
import app.util2.DebouncedClickListener
import app.util2.ToastFixer
import immersive.ImmersiveSetup
import navbar.NavBarSetup

class CountdownClickListener(
    private val owner: MediaCastFragment
) : DebouncedClickListener() {

    override fun onDebouncedClick(v: View) {
        val CLICK_TYPE_REWIND = MediaCastFragment.DEFAULT_FLAG
        MediaCastFragment.resumePlayback()

        val now = System.currentTimeMillis()
        // Example: with an interval of 1000 ms, a tap 400 ms after the previous one takes the
        // accumulating branch, while a tap 1500 ms later rewinds at once.
        val timeSinceLastSeek = now - owner.lastSeenTime

        // Repeated taps within the interval add to the pending offset
        if (timeSinceLastSeek < owner.updateIntervalMs) {
            owner.lastUpdateStart += 10_000L  // Add 10s to stored position

            // Show updated seek offset
            owner.infoToast?.cancel()
            owner.infoToast = Toast.makeText(
                owner.activity,
                "-" + MediaUtils.formatDuration(owner.lastUpdateStart),
                Toast.LENGTH_SHORT
            )
            ToastFixer.patchToastHandler(owner.infoToast)
            owner.infoToast?.show()

            owner.lastSeenTime = System.currentTimeMillis()

            // Restart the delayed callback
            owner.uiHandler!!.removeCallbacks(owner.progressRunnable)
            // Removing first leaves a single pending callback, so it runs one interval after the
            // latest tap rather than once per tap.
            owner.uiHandler!!.postDelayed(owner.progressRunnable, owner.updateIntervalMs)
        } else {
            // Otherwise rewind by 10 seconds right away
            owner.lastSeenTime = System.currentTimeMillis()

            Toast.makeText(
                owner.activity,
                "-" + MediaUtils.formatDuration(10_000L),
                Toast.LENGTH_SHORT
            ).show()

            ActiveMediaPlayer.rewindBy(10_000L, BusyResetResponseListener())
        }

        owner.activity?.let { a: Activity ->
            ImmersiveSetup.setUp(a)
            NavBarSetup.setUp(a)
        }
    }
}
