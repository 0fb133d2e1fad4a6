/*
 * Response listener for Connect SDK commands that ignores success and writes one fixed log message
 * on error, without using the error's details.
 */
package app.cast.mediacontrol

import app.buffer.StringCipher
import app.devices.LogUtil as MmapLogWriter
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError

class LoggingResponseListener3 : ResponseListener<Any> {
    override fun onSuccess(`object`: Any?) {

    }

    override fun onError(error: ServiceCommandError) {
        MmapLogWriter.logActivity(
            StringCipher.BillingBridge.decodeString("", "")
        )
    }
}
