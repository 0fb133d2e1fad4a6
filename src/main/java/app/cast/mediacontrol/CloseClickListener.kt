package app.cast.mediacontrol

import android.view.View

/** The player's small click actions chosen by [kind]; kind 3 closes the resume pane. */
class CloseClickListener(val fragment: MediaCastFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            3 -> fragment.collapseView(fragment.controlsView)
        }
    }
}
