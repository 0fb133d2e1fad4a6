/*
 * Handles the photo viewer's next button: it resets the cast progress and releases the
 * controller's handler, then moves the pager one page on, or shows a toast on the last page.
 */
package app.cast.mediacontrol

import android.view.View
import android.widget.Toast
import app.sellero.CastMediaController
import app.util2.DebouncedClickListener
import binding.ProgressPagerBinding
import remote.control.tv.firetv.firestick.R

/** The photo screen's next button: stops the slideshow and moves to the next photo. */
class NextPhotoClickListener(val owner: PhotoCastFragment) : DebouncedClickListener() {
    override fun onDebouncedClick(v: View?) {
        owner.resetCastProgress()
        CastMediaController.releaseHandler()
        val pager = (owner.binding as ProgressPagerBinding).viewPager
        val nextIndex = pager.currentItem + 1
        // With five pages and index 4 current, nextIndex 5 reaches the toast; a missing adapter
        // counts as no pages.
        if (nextIndex >= (pager.adapter?.count ?: 0)) {
            Toast.makeText(owner.activity, owner.getString(R.string.no_next_photo), Toast.LENGTH_SHORT).show()
        } else {
            pager.currentItem = nextIndex
            owner.rotatedView?.rotation = 0f
        }
    }
}
