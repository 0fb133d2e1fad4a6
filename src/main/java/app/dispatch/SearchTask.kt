package app.dispatch

import app.cast.mediacontrol.MediaCastFragment
import app.sellero.CastMediaController
import app.sellero.MediaItem

/** The app's merged runnable (a kind switch); kind 2: keep the cast position of the media for resuming; kind 4: the player's give-up timeout. */
class SearchTask(val kind: Int, val owner: Any?, val arg: Any?) : Runnable {
    override fun run() {
        when (kind) {
            2 -> {
                val controller = owner as CastMediaController
                val media = arg as MediaItem
                synchronized(controller.positionCache) {
                    controller.positionCache[media.getSubtitleUrl()] = controller.position
                }
            }
            // the player heard nothing from the TV in time: drop the waiting dialog and offer the no-response help
            4 -> {
                val fragment = owner as MediaCastFragment
                if (fragment.isAlive) {
                    fragment.dismissCastDialog()
                    fragment.uiComponent?.show()
                }
            }
        }
    }
}
