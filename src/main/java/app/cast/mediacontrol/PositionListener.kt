/*
 * Handles a seek result. On both success and error it asks the media control for the current
 * position, which goes to PositionUpdateListener, but only success marks the session tracker
 * inactive.
 */
package app.cast.mediacontrol

import app.sellero.CastMediaController
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError

class PositionListener(@JvmField val fragment: MediaCastFragment) :
    ResponseListener<Any> {
    override fun onError(error: ServiceCommandError) {
        val controller = CastMediaController
        val listener = PositionUpdateListener(fragment)
        // Without media control nothing is requested, so no position update arrives.
        if (controller.hasMediaControl()) {
            controller.mediaControl?.getPosition(listener)
        }
    }

    override fun onSuccess(`object`: Any?) {
        CastMediaController.sessionTracker.active = false
        val controller = CastMediaController
        val listener = PositionUpdateListener(fragment)
        if (controller.hasMediaControl()) {
            controller.mediaControl?.getPosition(listener)
        }
    }
}
