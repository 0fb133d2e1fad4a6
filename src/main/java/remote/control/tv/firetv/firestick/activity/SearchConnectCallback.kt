/*
 * Handles a PIN typed into the PIN dialog for a device found during search. It first runs device
 * setup with the application context. When DeviceInfoStore holds a value, it posts the PIN as a
 * JSON payload to the API base URL followed by the prefix, and the reply reaches a PinCheckResult
 * through StringFieldCallback. That same PinCheckResult receives null when no request is made.
 */
package remote.control.tv.firetv.firestick.activity

import app.firetv.net.ApiClient
import app.firetv.net.DeviceInfoStore
import app.firetv.net.StringFieldCallback
import app.firetv.net.StringKeepCallback
import app.setup.DeviceSetup as AppConfig
import app.setup.DeviceSetup as DeviceProfile
import app.dialog.PinCodeDialog
import events.PinCheckResult
import java.util.HashMap
import remote.control.tv.firetv.firestick.base.BaseApp
import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager
import app.buffer.BillingBridge as StringDecoder
import app.util2.HttpHelper

class SearchConnectCallback(
    val activity: DeviceSearchActivity
) : PinCodeDialog.OnPinEnteredListener {

    override fun onPinEntered(dialog: PinCodeDialog, pin: String) {
        val vm = activity.viewModel

        val mainHandler = FireTVConnectManager.mainHandler

        val apiClient = ApiClient.instance
        val analytics = PinCheckResult()

        val appCtx = BaseApp.instance.applicationContext
        AppConfig.setup(appCtx)
        DeviceProfile.setup(appCtx)

        // Without a stored value no request is sent and the callback gets null
        if (DeviceInfoStore.getValue().length == 0) {
            analytics.onResult(null)
        } else {
            ApiClient.requireToken()
            val payload = HashMap<String, String?>()
            // The payload has a single entry, the entered PIN.
            payload[StringDecoder.decode("", "")] = pin
            // Request parameters come from ApiClient.buildParams, and the reply is handed to both
            // callbacks given here.
            HttpHelper.postJson(
                ApiClient.getBaseUrl() + ApiClient.prefix,
                ApiClient.buildParams(),
                payload,
                StringFieldCallback(analytics),
                StringKeepCallback
            )
        }
    }
}
