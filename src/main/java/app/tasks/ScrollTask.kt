package app.tasks

import app.cast.mediacontrol.PhotoCastFragment

/** Brings the photo at [position] into view in the photo screen's strip. */
class ScrollTask(val position: Int, val fragment: PhotoCastFragment) : Runnable {
    override fun run() {
        fragment.binding.recyclerView.scrollToPosition(position)
    }
}
