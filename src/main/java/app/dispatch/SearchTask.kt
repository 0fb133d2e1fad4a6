package app.dispatch

import app.sellero.CastMediaController
import app.sellero.MediaItem

/** The app's merged runnable (a kind switch); kind 2: keep the cast position of the media for resuming. */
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
        }
    }
}
