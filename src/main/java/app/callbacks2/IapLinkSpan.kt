/*
 * Makes a run of text in IapActivity clickable. A tap logs and then starts an activity from an
 * Intent built with a decoded action and URI. The span is drawn in a themed link colour.
 */
package app.callbacks2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.buffer.StringCipher
import app.util2.AppLogger
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.activity.IapActivity
import app.theme.ThemeHolder

class IapLinkSpan(val activity: IapActivity) : ClickableSpan() {
    override fun onClick(view: View) {
        StringCipher.BillingBridge.decodeString("", "")
        AppLogger.log(StringCipher.BillingBridge.decodeString("", ""))
        val context: Context = activity
        val intent: Intent = Intent(
            StringCipher.BillingBridge.decodeString("", ""),
            Uri.parse(StringCipher.BillingBridge.decodeString("", ""))
        )
        context.startActivity(intent)
    }

    override fun updateDrawState(ds: TextPaint) {
        StringCipher.BillingBridge.decodeString("", "")
        // linkColor has to be set before super, because ClickableSpan's default drawing copies
        // linkColor into the text colour and underlines the text.
        ds.linkColor = ThemeHolder.theme.resolveColor(this.activity, R.color.color_B6B6B6)
        super.updateDrawState(ds)
    }
}
