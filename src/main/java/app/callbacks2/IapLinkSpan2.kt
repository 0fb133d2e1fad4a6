/*
 * Clickable link text on the purchase screen. A tap records the start time, shows the progress
 * bar, refreshes PurchaseQuery and queries purchases again, and the results go to an
 * IapPurchaseListener bound to the same activity. The link colour comes from a color resource.
 */
package app.callbacks2

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.buffer.StringCipher
import app.util2.AppLogger
import app.util2.show
import binding.DetailCardBinding
import billing.PurchaseQuery
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.activity.IapActivity

class IapLinkSpan2(val activity: IapActivity) : ClickableSpan() {
    override fun onClick(view: View) {
        AppLogger.log(StringCipher.BillingBridge.decodeString("", ""))
        // The timestamp is stored on the activity before the query starts.
        activity.startTime = System.currentTimeMillis()
        (activity.binding as DetailCardBinding).progressBar.show()
        AppLogger.log(StringCipher.BillingBridge.decodeString("", ""))
        // refresh() is called on the singleton before the static query is issued.
        PurchaseQuery.getInstance().refresh()
        PurchaseQuery.queryPurchases(activity, IapPurchaseListener(activity))
    }

    override fun updateDrawState(ds: TextPaint) {
        // linkColor is set before the super call, because ClickableSpan.updateDrawState copies
        // linkColor into the paint colour and turns on the underline.
        ds.linkColor = ContextCompat.getColor(activity, R.color.color_B6B6B6)
        super.updateDrawState(ds)
    }
}
