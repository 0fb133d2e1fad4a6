/*
 * Sends remote-control requests to a device over HTTP POST, using the device name held in
 * DeviceInfoStore. Each request method runs the same steps: set up DeviceSetup with the
 * application context, check isConfigured, call requireToken, build the URL from getBaseUrl plus a
 * path field, build the parameters with buildParams, then post through HttpHelper with one extra
 * header and a response handler. When isConfigured fails, the device is disconnected through
 * FireTVConnectManager and no network call is made. Server failures go through isErrorResponse,
 * and only those it does not match lead to a disconnect.
 */
package app.firetv.net

import ads.callbacks.Analytics
import app.buffer.BillingBridge
import app.control.ResultCallback
import app.integrity.SignatureVerifier as IdentityChecker
import app.setup.DeviceSetup as AuthSetup
import app.setup.DeviceSetup as CacheSetup
import app.setup.DeviceSetup
import app.setup.DeviceSetup as PrefsSetup
import app.setup.DeviceSetup as SessionSetup
import app.task2.DbCallback
import app.task2.DbCallback as MessageCallback
import encoding.CharsetHolder
import text.StringMatcher
import app.util2.Constants
import app.util2.HttpHelper
import app.util2.ResponseHandler
import discovery.rpc.Hashing
import remote.control.tv.firetv.firestick.base.BaseApp
import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager

/**
 * Singleton object; the instance getter returns the object itself, so Java callers can use
 * ApiClient.getInstance().
 */
object ApiClient {

    @JvmStatic
    val instance: ApiClient
        get() = this

    init {
        BillingBridge.obfuscatedCryHeavy("", "")
    }

    /**
     * The path fields are appended to getBaseUrl(): connectPath is used by syncDevice and
     * sendPayload, and sendPath is used by sendRequest.
     */
    @JvmField
    val endpoint: String = BillingBridge.obfuscatedCryHeavy("", "")

    @JvmField
    val prefix: String = BillingBridge.obfuscatedCryHeavy("", "")

    @JvmField
    val connectPath: String = BillingBridge.obfuscatedCryHeavy("", "")

    @JvmField
    val sendPath: String = BillingBridge.obfuscatedCryHeavy("", "")

    init {
        BillingBridge.obfuscatedCryHeavy("", "")
    }

    @JvmField
    val statusPath: String = BillingBridge.obfuscatedCryHeavy("", "")

    @JvmField
    val eventPath: String = BillingBridge.obfuscatedCryHeavy("", "")

    @JvmField
    val textInputPath: String = BillingBridge.obfuscatedCryHeavy("", "")

    /**
     * Posts a connect request with one fixed header, and hands the response to an AuthBoolCallback
     * created with no listener, so no caller receives the outcome.
     */
    @JvmStatic
    fun syncDevice() {
        val context = BaseApp.instance.applicationContext

        DeviceSetup.setup(context)
        PrefsSetup.setup(context)

        // Returns before any network call when the pending name or the stored value is empty, and
        // drops the current device connection.
        if (!isConfigured()) {
            FireTVConnectManager.disconnectDevice()
            return
        }

        requireToken()

        val url = "${getBaseUrl()}$connectPath"
        val params = buildParams()

        val extraHeaders = HashMap<String, String>()
        extraHeaders[BillingBridge.obfuscatedCryHeavy("", "")] = BillingBridge.obfuscatedCryHeavy("", "")

        HttpHelper.sendPost(
            url,
            params,
            extraHeaders,
            "",
            AuthBoolCallback(null),
        )
    }


    /**
     * Form of sendRequest with no callback, so the caller never learns whether the request
     * succeeded.
     */
    @JvmStatic
    fun sendSimple(action: String, value: String) {
        sendRequest(action, value, null)
    }

    /**
     * Puts DeviceInfoStore.pendingName between two fixed pieces, so the URL follows whichever
     * device name is pending at call time.
     */
    @JvmStatic
    fun getBaseUrl(): String {
        return BillingBridge.obfuscatedCryHeavy("", "") + DeviceInfoStore.pendingName +
                BillingBridge.obfuscatedCryHeavy("", "")
    }

    /**
     * Maps an event string to an action and a value for sendRequest, and events that match no
     * branch send nothing; MessageCallback and DbCallback are both aliases of DbCallback, built
     * here with 6 and 7.
     */
    @JvmStatic
    fun handleEvent(event: String) {
        BillingBridge.obfuscatedCryHeavy("", "")
        // A when on strings compares with equals and runs only the first matching branch, so if
        // two branch values are equal the later branch is never reached.
        when (event) {
            BillingBridge.obfuscatedCryHeavy("", "") ->
                sendRequest(
                    BillingBridge.obfuscatedCryHeavy("", ""),
                    BillingBridge.obfuscatedCryHeavy("", ""),
                    MessageCallback(6)
                )

            BillingBridge.obfuscatedCryHeavy("", "") ->
                sendRequest(
                    BillingBridge.obfuscatedCryHeavy("", ""),
                    BillingBridge.obfuscatedCryHeavy("", ""),
                    DbCallback(7)
                )

            BillingBridge.obfuscatedCryHeavy("", "") ->
                sendRequest(BillingBridge.obfuscatedCryHeavy("", ""), "", null)
        }
    }

    @JvmStatic
    fun requireToken() {
        // Only reads the device name and the shared flag; nothing is enforced here.
        val name = DeviceInfoStore.pendingName
        val flag = Constants.flag
    }

    /**
     * The name is checked before the value, so exactly one analytics event is logged when either
     * is empty, and the value is not read when the name is empty.
     */
    @JvmStatic
    fun isConfigured(): Boolean {
        if (DeviceInfoStore.pendingName.isEmpty()) {
            Analytics.logEvent(
                "",
                "", "", "", "", "", "", ""
            )
            return false
        }

        if (DeviceInfoStore.getValue().isEmpty()) {
            Analytics.logEvent(
                "",
                "", "", "", "", "", "", ""
            )
            return false
        }

        return true
    }

    /**
     * Runs an identity check on the app before posting the payload as a header on the connect
     * path.
     */
    @JvmStatic
    fun sendPayload(payload: String) {
        // let only gives the payload the name it; the parameter is non-null, so there is no null
        // case here.
        payload.let {
            BillingBridge.obfuscatedCryHeavy("", "")
            BillingBridge.obfuscatedCryHeavy("", "")

            val context = BaseApp.instance.applicationContext
            // Any exception in the check, such as substring running past the end of a shorter
            // signature, also leads to haltProcess.
            try {
                // Compares a slice of the app identity against the expected value
                val authString = IdentityChecker.getSignature(context).substring(418, 449)

                // Both sides are encoded with the same charset, so the comparison is done byte by
                // byte.
                val authBytes = authString.toByteArray(CharsetHolder.charset)
                val expectedKeyBytes = "".toByteArray(CharsetHolder.charset)

                var matches = true
                var itemsCount: Int
                // The parity of the current time chooses the check: an even millisecond compares a
                // random-length prefix, and an odd one compares the whole arrays.
                if (System.currentTimeMillis().mod(2) == 0) {
                    val minLen = authBytes.size
                    // nextInt(minLen / 2) returns a value from 0 to minLen/2 - 1, and the loop
                    // runs while itemsCount <= checkLen, so it compares checkLen + 1 bytes; for
                    // the 31-character slice, minLen/2 is 15, so 1 to 15 bytes are compared.
                    val checkLen = IdentityChecker.generator.nextInt(minLen / 2)

                    itemsCount = 0
                    while (itemsCount <= checkLen) {
                        if (authBytes[itemsCount] != expectedKeyBytes[itemsCount]) {
                            matches = false
                            break
                        }

                        itemsCount++
                    }
                } else {
                    // contentEquals is true only when both arrays have the same length and the
                    // same bytes in order.
                    if (!expectedKeyBytes.contentEquals(authBytes)) {
                        matches = false
                    }
                }
                if (!matches) {
                    IdentityChecker.haltProcess()
                }
            } catch (e: Exception) {
                e.printStackTrace()

                IdentityChecker.haltProcess()
            }

            // After the check, the same configure, token and post steps as syncDevice follow, but
            // the header value is the payload and BooleanResultCallback handles the response.
            AuthSetup.setup(context)
            if (!isConfigured()) {
                FireTVConnectManager.disconnectDevice()
                return
            }

            requireToken()

            val url = "${getBaseUrl()}$connectPath"
            val params = buildParams()

            val extraHeaders = HashMap<String, String>()
            extraHeaders[BillingBridge.obfuscatedCryHeavy("", "")] = it

            HttpHelper.sendPost(
                url,
                params,
                extraHeaders,
                "",
                BooleanResultCallback(null)
            )
        }
    }

    /**
     * Hashing.signParams receives the map while it is still empty and returns a key, and the
     * stored value from DeviceInfoStore is then put under that key.
     */
    @JvmStatic
    fun buildParams(): HashMap<String, String> {
        val params = HashMap<String, String>()

        val signedKey = Hashing.signParams(
            "",
            "",
            params,
            BillingBridge.obfuscatedCryHeavy("", ""),
            "",
            ""
        )

        params[signedKey] = DeviceInfoStore.getValue()
        return params
    }

    /**
     * Returns true when the error text matches either of two patterns; callers treat a match as a
     * failure that must not disconnect the device or notify a listener.
     */
    fun isErrorResponse(errorBody: String): Boolean {
        return StringMatcher.matches(errorBody, BillingBridge.obfuscatedCryHeavy("", ""))
                || StringMatcher.matches(errorBody, BillingBridge.obfuscatedCryHeavy("", ""))
    }

    /**
     * Sends the action as a header to sendPath and passes the value as the fourth sendPost
     * argument, with null replaced by an empty string.
     */
    @JvmStatic
    fun sendRequest(action: String, value: String?, callback: ResultCallback<Boolean>?) {
        val context = BaseApp.instance.applicationContext

        SessionSetup.setup(context)
        CacheSetup.setup(context)

        // The callback receives false before the disconnect, so listeners are answered even when
        // no request is sent.
        if (!isConfigured()) {
            callback?.onResult(false)
            FireTVConnectManager.disconnectDevice()
            return
        }

        requireToken()

        val url = "${getBaseUrl()}$sendPath"
        val params = buildParams()

        val extraHeaders = HashMap<String, String>()
        extraHeaders[BillingBridge.obfuscatedCryHeavy("", "")] = action

        // This inline handler behaves like BooleanResultCallback but reports to the caller's
        // callback; a failure matched by isErrorResponse leaves the callback uncalled.
        HttpHelper.sendPost(url, params, extraHeaders, value ?: "", object : ResponseHandler<Any?> {
            override fun onFailure(status: Int, rawBody: String, errorMessage: String) {
                BillingBridge.obfuscatedCryHeavy("", "")

                if (!isErrorResponse(errorMessage)) {
                    callback?.onResult(false)
                    FireTVConnectManager.disconnectDevice()
                }
            }

            override fun onSuccess(result: Any?) {
                callback?.onResult(true)
            }
        })
    }
}
