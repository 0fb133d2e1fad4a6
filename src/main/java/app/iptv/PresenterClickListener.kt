/*
 * Click handler holding a presenter and its listener; onClick only makes two
 * BillingBridge.decodeString calls and reads neither stored field.
 */
package app.iptv

import android.view.View
import app.buffer.BillingBridge

class PresenterClickListener(private val presenter: PresenterHolder,private val listener: PresenterHolder.Listener) : View.OnClickListener{
    override fun onClick(v: View?) {
        BillingBridge.decodeString("", "")
BillingBridge.decodeString("", "")
    }
}
