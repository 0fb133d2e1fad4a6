/*
 * Click handler that collapses the fragment's controls view and seeks the cast media to the fixed
 * positionMs; a LoggingResponseListener receives the result.
 */
package app.cast.mediacontrol

import android.view.View
import app.sellero.CastMediaController

class ThrottledClickListener(
    @JvmField val fragment: MediaCastFragment,
    @JvmField val positionMs: Long
) : View.OnClickListener {

    override fun onClick(v: View) {
        val fragment = fragment
        fragment.collapseView(fragment.controlsView)
        CastMediaController.seekTo(positionMs, LoggingResponseListener())
    }
}
