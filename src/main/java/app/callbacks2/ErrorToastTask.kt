/*
 * Reports a failed image request on WebCastImageActivity. It dismisses the loading dialog, shows a
 * generic error toast, and logs an event that joins errorCode with the connection's response
 * message.
 */
package app.callbacks2

import android.widget.Toast
import app.buffer.StringCipher
import app.util2.logEvent
import kotlin.jvm.internal.Ref
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.activity.WebCastImageActivity
import java.net.HttpURLConnection

class ErrorToastTask(
    private val activity: WebCastImageActivity,
    private val errorCode: Int,
    private val connectionHolder: Ref.ObjectRef<*>
) : Runnable {

    override fun run() {
        activity.loadingDialog?.dismiss()
        Toast.makeText(activity, R.string.all_reader2_unknow_error, Toast.LENGTH_SHORT).show()
        logEvent(
            StringCipher.BillingBridge.decodeString("", ""),
            StringCipher.BillingBridge.decodeString("", "") + errorCode +
                    StringCipher.BillingBridge.decodeString("", "") +
                    (connectionHolder.element as HttpURLConnection).responseMessage
        )
    }
}
