/*
 * Logs the outcome of a media command sent through ResponseListener, writing an activity log entry
 * for failures and successes without touching any playback state.
 */
package app.cast.mediacontrol

import app.buffer.StringCipher
import app.devices.LogUtil as MmapLogWriter
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError

class LogResponseListener : ResponseListener<Any> {
    /**
     * Appends the error, whose string form may be "null", to the decoded log prefix; no state
     * changes and nothing is rethrown, so callers see no difference between failure and success.
     */
    override fun onError(error: ServiceCommandError?) {
        MmapLogWriter.logActivity(
            StringCipher.decode("", "") + error
        )
        java.lang.StringBuilder().append(StringCipher.decode("", ""))
            .append(error)
    }

    /**
     * The response value is ignored; only a fixed decoded message is logged.
     */
    override fun onSuccess(response: Any?) {
        MmapLogWriter.logActivity(
            StringCipher.decode("", "")
        )
    }
}
