/*
 * Debug action that starts a purchase query. It wraps a QueryCallback in a TimedCallback stamped
 * with the click time, then prepares the billing manager and connects it with a query listener.
 */
package app.callbacks2

import android.view.View
import iap.BillingManager
import iap.QueryPurchasesConnectionListener as QueryTask
import app.buffer.StringCipher
import app.iptv.DebugAdapter
import app.purchase.QueryCallback
import app.purchase.TimedCallback
import remote.control.tv.firetv.firestick.activity.DebugActivity

class DebugPurchaseQueryClickListener(val activity: DebugActivity) : DebugAdapter.DefaultDebugListener() {
    override fun onClick(v: View) {
        StringCipher.decodeString("", "")
        try {
            val queryCallback = QueryCallback(activity)
            // Captured before connecting and handed to TimedCallback together with the result
            // callback.
            val startTime = System.currentTimeMillis()
            val bm = BillingManager.getInstance()
            val timedCallback = TimedCallback(startTime, queryCallback)
            // prepare and connect run while holding the manager singleton's monitor, so other code
            // synchronizing on it cannot interleave.
            synchronized(bm) {
                val ctx = activity.applicationContext
                BillingManager.prepare(ctx, "queryPurchase")
                bm.connect(ctx, QueryTask(bm, ctx, timedCallback))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
