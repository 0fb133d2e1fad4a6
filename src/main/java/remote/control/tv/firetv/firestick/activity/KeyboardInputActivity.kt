/*
 * Forwards what the user types into an on-screen text field to the connected Fire TV over HTTP.
 * createBinding inflates the layout and throws if a required view is absent; onSetup then wires
 * the back icon, key and text listeners and a connection-status observer. Each text change is
 * sorted into one case. A deletion asks for a device sync unless isSubmitting is set, and a
 * trailing newline closes the screen. A single inserted character that encodes to one UTF-8 byte
 * is posted to the event path, and anything else sends the whole current text to the text-input
 * path. Both send paths disconnect instead of posting when ApiClient is not configured.
 */
package remote.control.tv.firetv.firestick.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.buffer.BillingBridge
import app.callbacks2.DeviceSearchObserver
import app.callbacks2.KeyboardEnterKeyListener
import app.control.TextWatcherAdapter
import app.feedback.ActionDispatchRunnable
import app.firetv.net.ApiClient
import app.firetv.net.BoolResultCallback
import app.firetv.net.BooleanParser
import app.firetv.net.BooleanUnwrapCallback
import app.firetv.net.SuccessFlagParser as InputResultParser
import app.util2.HttpHelper
import app.util2.setOnClick
import app.view.RootViewProvider
import binding.InputRowBinding
import statusbar.StatusBarHeight as StatusBarSize
import app.integrity.SignatureVerifier as KeySendCheck
import app.integrity.SignatureVerifier as SignatureGuard
import app.integrity.SignatureVerifier as TextSendAudit
import app.integrity.SignatureVerifier as TextSendCheck
import lifecycle.DebugLog
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.base.BaseApp
import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager
import ui.BindingActivity
import androidx.viewbinding.ViewBindings
import java.util.Arrays
import java.util.HashMap

class KeyboardInputActivity : BindingActivity<RootViewProvider>() {

    /**
     * When true, deletions in the field do not call ApiClient.syncDevice. It starts false and is
     * only read in this file, at the deletion check.
     */
    @JvmField
    var isSubmitting = false

    /**
     * Returns true to the base activity, as the other two screens in this package also do.
     */
    override fun isLanguageScreen(): Boolean = true

    override fun createBinding(): RootViewProvider {
        val layoutView = LayoutInflater.from(this).inflate(R.layout.activity_keyboard_input, null)
        // Each required view is looked up in turn; the id of the first missing one is reported.
        var missingId = R.id.et_input
        val inputField = ViewBindings.findChildViewById(layoutView, R.id.et_input) as EditText?
        if (inputField != null) {
            missingId = R.id.im_back
            val actionIcon = ViewBindings.findChildViewById(layoutView, R.id.im_back) as ImageView?
            if (actionIcon != null) {
                missingId = R.id.toolbar
                val innerLayout = ViewBindings.findChildViewById(layoutView, R.id.toolbar) as ConstraintLayout?
                if (innerLayout != null) {
                    missingId = R.id.tv_tips_1
                    if ((ViewBindings.findChildViewById(layoutView, R.id.tv_tips_1) as TextView?) != null) {
                        missingId = R.id.tv_tips_2
                        if ((ViewBindings.findChildViewById(layoutView, R.id.tv_tips_2) as TextView?) != null) {
                            // tv_tips_1 and tv_tips_2 are only checked for presence and are not
                            // kept in the binding. The root is cast to ConstraintLayout, so a
                            // layout with another root type throws ClassCastException here.
                            val inputBinding = InputRowBinding(
                                layoutView as ConstraintLayout,
                                inputField,
                                actionIcon,
                                innerLayout
                            )
                            BillingBridge.decodeString("", "")
                            return inputBinding
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. missingId was set just before that lookup, so
        // if toolbar is absent, the message ends with the toolbar's resource name.
        val resourceName = layoutView.resources.getResourceName(missingId)
        throw NullPointerException(BillingBridge.decodeString("", "") + resourceName)
    }

    override fun onSetup() {
        // The cast holds because createBinding only ever returns an InputRowBinding.
        val ui = binding as InputRowBinding
        (ui.innerLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // The toolbar's top margin is set to the status bar height so the toolbar sits below
            // the status bar.
            val statusBarHeight = StatusBarSize(this@KeyboardInputActivity).height
            topMargin = statusBarHeight
        }
        ui.actionIcon.setOnClick {
            finish()
        }
        ui.inputField.postDelayed(ActionDispatchRunnable(this, 7), 100L)
        ui.inputField.setOnKeyListener(KeyboardEnterKeyListener(this))
        ui.inputField.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                DebugLog.log(
                    BillingBridge.decodeString("", "") + s + BillingBridge.decodeString("", "") + start +
                        BillingBridge.decodeString("", "") + before + BillingBridge.decodeString("", "") + count
                )
                val activity = this@KeyboardInputActivity
                // More characters removed than inserted counts as a deletion. For example, one
                // backspace gives before 1 and count 0, so no text is sent.
                if (before > count) {
                    if (!activity.isSubmitting) {
                        ApiClient.syncDevice()
                    }
                    return
                }
                // A null or emptied field sends nothing.
                if (s == null || s.isEmpty()) return
                // A newline as the last character closes the activity and is not sent.
                if ("\n" == s.last().toString()) {
                    activity.finish()
                    return
                }
                // count 0 or 1 means at most one character was inserted; pasting "abc" gives count
                // 3 and goes straight to the whole-text send below.
                if (count <= 1) {
                    val str = s.last().toString()
                    // Only a character that encodes to a single byte goes through the per-character request.
                    var isSingleByte = true
                    try {
                        // For example, 'a' encodes to one byte and is sent as a key, while 'é'
                        // encodes to two bytes and falls through to the whole-text send.
                        val bytes = str.toByteArray(Charsets.UTF_8)
                        if (bytes.size > 1) {
                            isSingleByte = false
                        }
                    } catch (e: Exception) {
                        isSingleByte = false
                    }
                    if (isSingleByte) {
                        val key = s.last().toString()
                        val context = BaseApp.instance.applicationContext
                        KeySendCheck.verify(context)
                        // Compares part of the app signature with the expected bytes and fails on mismatch.
                        try {
                            val baseUrl = SignatureGuard.getSignature(context).substring(2064, 2095)
                            val charset = Charsets.UTF_8
                            val actual = baseUrl.toByteArray(charset)
                            val expected = "".toByteArray(charset)
                            // The parity of the current millisecond picks the mode. On even
                            // values, only a random-length prefix of at most half the bytes is
                            // compared; on odd values, the full arrays are compared.
                            if (System.currentTimeMillis() % 2 == 0L) {
                                val limit = SignatureGuard.generator.nextInt(actual.size / 2)
                                var index = 0
                                var result = 0
                                while (true) {
                                    if (index > limit) {
                                        result = 134217728
                                        break
                                    }
                                    if (actual[index] != expected[index]) {
                                        result = 16
                                        break
                                    }
                                    index++
                                }
                                // 134217728 equals 0x8000000, so the XOR is zero only when the
                                // loop passed limit without a mismatch. A mismatch leaves 16 and
                                // halts.
                                if ((result xor 0x8000000) != 0) {
                                    SignatureGuard.haltProcess()
                                }
                            } else if (!Arrays.equals(expected, actual)) {
                                SignatureGuard.haltProcess()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            SignatureGuard.haltProcess()
                        }
                        // Without a configured client the device is disconnected and this
                        // character is dropped.
                        if (!ApiClient.isConfigured()) {
                            FireTVConnectManager.disconnectDevice()
                            return
                        }
                        ApiClient.requireToken()
                        // The event URL is the base URL joined with ApiClient.eventPath, and the
                        // key is the only entry in the request body.
                        val eventUrl = ApiClient.getBaseUrl() + ApiClient.eventPath
                        val params = HashMap<String, String>()
                        params[BillingBridge.decodeString("", "")] = key
                        HttpHelper.postJson(
                            eventUrl,
                            ApiClient.buildParams(),
                            params,
                            BooleanUnwrapCallback(null),
                            BooleanParser
                        )
                        // Returning here keeps a single-byte character from also being sent as
                        // whole text below.
                        return
                    }
                }
                // Reached for multi-character insertions, for multi-byte characters and when count
                // is 0. The full current field text is sent, not just the inserted part.
                val eventText = s.toString()
                val context = BaseApp.instance.applicationContext
                TextSendCheck.verify(context)
                TextSendAudit.verify(context)
                // The same configuration guard as the key path applies: disconnect instead of
                // posting.
                if (!ApiClient.isConfigured()) {
                    FireTVConnectManager.disconnectDevice()
                } else {
                    ApiClient.requireToken()
                    val endpoint = ApiClient.getBaseUrl() + ApiClient.textInputPath
                    val payload = HashMap<String, String>()
                    payload[BillingBridge.decodeString("", "")] = eventText
                    HttpHelper.postJson(
                        endpoint,
                        ApiClient.buildParams(),
                        payload,
                        BoolResultCallback(null),
                        InputResultParser
                    )
                }
            }
        })

        // Registers DeviceSearchObserver, built with this activity and the code 0, to follow
        // FireTVConnectManager's connection status.
        FireTVConnectManager.observeStatus(this, DeviceSearchObserver(this, 0))
    }

}
