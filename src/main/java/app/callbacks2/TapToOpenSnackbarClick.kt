/*
 * On a click in DebugActivity, shows a long Snackbar over the ll_content view with a decoded
 * message and a tap_to_open action. Its message text is then set to auto-size so longer messages
 * fit.
 */
package app.callbacks2

import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.buffer.StringCipher
import app.iptv.DebugAdapter
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.activity.DebugActivity
import snackbar.SnackbarActionListener
import androidx.core.widget.AutoSizeableTextView
import androidx.core.widget.TextViewCompat

class TapToOpenSnackbarClick(val activity: DebugActivity) :
    DebugAdapter.DefaultDebugListener() {
    override fun onClick(p0: View) {
        val message: String = StringCipher.BillingBridge.decodeString("", "")
        val make: Snackbar = Snackbar.make(activity.findViewById(R.id.ll_content), message, Snackbar.LENGTH_LONG)
        val string: String = activity.resources.getString(R.string.tap_to_open)
        val nothing = NoOpClickListener()
        StringCipher.BillingBridge.decodeString("", "")
        // The content layout is taken to be the Snackbar view's first child; any other layout
        // makes this cast throw.
        val actionView: Button =
            ((make.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).actionView
        // An empty action label hides the button and removes its listener. Otherwise the button is
        // shown, and SnackbarActionListener wraps this Snackbar together with a listener that does
        // nothing by itself.
        if (TextUtils.isEmpty(string)) {
            actionView.visibility = View.GONE
            actionView.setOnClickListener(null as View.OnClickListener?)
        } else {
            actionView.visibility = View.VISIBLE
            actionView.text = string
            actionView.setOnClickListener(SnackbarActionListener(make, nothing))
        }
        StringCipher.BillingBridge.decodeString("", "")
        StringCipher.BillingBridge.decodeString("", "")
        val textView: TextView = make.view.findViewById(com.connectsdk.R.id.snackbar_text)
        // Text auto-sizes from 4 to 20 in steps of 2, with unit 2 being
        // TypedValue.COMPLEX_UNIT_SP. On API 27 and later TextViewCompat applies it; on older
        // releases only views implementing AutoSizeableTextView get it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 4, 20, 2, 2)
        } else if (textView is AutoSizeableTextView) {
            (textView as AutoSizeableTextView).setAutoSizeTextTypeUniformWithConfiguration(
                4,
                20,
                2,
                2
            )
        }
        make.show()
    }
}
