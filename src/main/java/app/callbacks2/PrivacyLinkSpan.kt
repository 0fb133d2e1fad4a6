/*
 * A clickable span on IapActivity. It logs each click, then opens either the privacy policy or
 * PrivacyActivity depending on GdprSettings. It draws in a fixed grey link colour.
 */
package app.callbacks2

import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.buffer.StringCipher
import app.devices.LogUtil
import app.prefs.SettingsPrefs
import app.util2.AppLogger
import app.util2.PrivacyPolicyLauncher
import gdpr.GdprSettings
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.activity.IapActivity
import remote.control.tv.firetv.firestick.activity.PrivacyActivity

class PrivacyLinkSpan(
    private val activity: IapActivity
) : ClickableSpan() {

    override fun onClick(widget: View) {
        AppLogger.log(StringCipher.BillingBridge.decodeString("", ""))
        // The log text joins a decoded prefix, the GDPR flag, the literal "_false_" and a stored
        // boolean, giving a result such as "...true_false_false". shouldShowGdprSettings is
        // evaluated again below for the branch.
        LogUtil.logCategory(
            StringCipher.BillingBridge.decodeString("", "") +
                    GdprSettings.shouldShowGdprSettings(activity) +
                    "_false_" +
                    SettingsPrefs.getBoolean(activity,
                        StringCipher.BillingBridge.decodeString("", "")
                    ),
            "",
        )
        // When GDPR settings need not be shown, PrivacyPolicyLauncher opens the policy. Otherwise
        // the user goes to PrivacyActivity.
        if (!GdprSettings.shouldShowGdprSettings(activity)) {
            PrivacyPolicyLauncher.openPrivacyPolicy(activity)
        } else {
            activity.startActivity(
                Intent(
                    activity,
                    PrivacyActivity::class.java
                )
            )
        }
    }

    override fun updateDrawState(drawState: TextPaint) {
        // linkColor is set before super, because ClickableSpan.updateDrawState applies linkColor
        // as the text colour and adds the underline.
        drawState.linkColor = ContextCompat.getColor(activity, R.color.color_B6B6B6)
        super.updateDrawState(drawState)
    }
}
