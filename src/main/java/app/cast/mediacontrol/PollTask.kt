/*
 * A runnable that seeks the cast media to positionMs. It does nothing if the fragment is no longer
 * alive, and PositionListener receives the seek result.
 */
package app.cast.mediacontrol

import app.sellero.CastMediaController

class PollTask(@JvmField val fragment: MediaCastFragment, @JvmField val positionMs: Long) :
    Runnable {
    override fun run() {
        if (fragment.isAlive) {
            CastMediaController.seekTo(
                positionMs,
                PositionListener(fragment)
            )
        }
    }
}
