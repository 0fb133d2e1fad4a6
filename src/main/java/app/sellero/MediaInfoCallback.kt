/*
 * Handles the SDK's media-info result for CastMediaController. When neither the current item nor
 * its copy() is a MediaInfo2 with a positive duration, it asks the media control for the duration
 * through a MediaDurationListener. Errors are only logged.
 */
package app.sellero

import app.devices.LogUtil as MmapLogWriter
import app.buffer.BillingBridge as StringCipher
import com.connectsdk.core.MediaInfo
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.command.ServiceCommandError
import remote.control.tv.firetv.firestick.cast.MediaInfo2

class MediaInfoCallback(@JvmField val owner: CastMediaController) : MediaPlayer.MediaInfoListener  {

    override fun onSuccess(mediaInfo: MediaInfo) {
        MmapLogWriter.logCommon(StringCipher.decode("", ""))
        StringCipher.decode("", "")
        StringCipher.decode("", "")
        StringCipher.decode("", "")
        StringCipher.decode("", "")

        // A MediaInfo2 item with duration 0 whose copy is not a MediaInfo2 triggers the query; a
        // positive duration on either one skips it. No current item means no query.
        if (owner.currentMedia != null && (owner.currentMedia !is MediaInfo2 || (owner.currentMedia as MediaInfo2).duration <= 0)
            && (owner.currentMedia!!.copy() !is MediaInfo2 || owner.currentMedia!!.copy().getDuration() <= 0)
        ) {
            val durationListener = MediaDurationListener(this)
            if (owner.hasMediaControl()) {
                owner.mediaControl!!.getDuration(durationListener)
            }
        }
    }

    override fun onError(error: ServiceCommandError) {
        MmapLogWriter.logCommon(StringCipher.decode("", "") + error.toString())
        StringCipher.decode("", "")
        val message = StringCipher.decode("", "") + error.code + StringCipher.decode("", "") + error.message
        StringCipher.decode("", "")
    }
}
