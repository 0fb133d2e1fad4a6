package androidx.emoji2.text

import app.cast.mediacontrol.PhotoCastFragment
import app.sellero.PlaylistManager
import ratedialog.RateView
import remote.control.tv.firetv.firestick.fragments.AudioFragment

/** The app's merged runnable: [kind] selects what runs on [target]. */
class H_2(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // the rate dialog's subtitle got new text: lay it out again
            7 -> (target as RateView).subtitleText.requestLayout()
            // the audio scan found nothing: show the empty state and close the loading dialog
            5 -> (target as AudioFragment).takeIf { it.isAlive() }?.apply {
                updateEmptyState()
                dismissLoadingDelayed()
            }
            // the photo screen came back to a running cast: bring the current photo into view
            6 -> (target as PhotoCastFragment).binding.recyclerView.scrollToPosition(PlaylistManager.INSTANCE.currentIndex)
        }
    }
}
