package app.cast.mediacontrol

import app.sellero.CastMediaController
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError

class CastResponseListener() : ResponseListener<Any> {
    /**
     * @param any The response data as defined by ResponseListener generic
     */
    public override fun onSuccess(any: Any?) {
        CastMediaController.instance.sessionTracker.active = false
    }

    public override fun onError(e: ServiceCommandError?) {
    }
}
