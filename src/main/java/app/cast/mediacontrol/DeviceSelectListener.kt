/*
 * Plays a queue item when the queue adapter reports an action on it, first marking the shared
 * session tracker active.
 */
package app.cast.mediacontrol

import app.sellero.CastMediaController
import app.sellero.PlayQueueSheet
import app.sellero.PlaylistManager
import app.iptv.QueueAdapter
import remote.control.tv.firetv.firestick.cast.MediaInfo2

class DeviceSelectListener internal constructor(val owner: MediaCastFragment) :
    QueueAdapter.OnQueueItemListener {
    override fun onItemAction(position: Int, index: PlayQueueSheet?) {
        CastMediaController.instance.sessionTracker.active = true

        // The item is fetched by position only when a PlayQueueSheet is passed; with null,
        // playMedia receives null media.
        val media: MediaInfo2? = if (index != null) PlaylistManager.INSTANCE
            .getItem(position) else null

        owner.playMedia(media, false)
    }
}
