package app.media

import remote.control.tv.firetv.firestick.cast.MediaInfo2

/** An image cast as a media item (shown, not played). */
open class ImageMediaItem : MediaInfo2() {
    override fun getMediaType(): Int = 3
}
