package session

import android.app.Activity
import purchase.BillingFlow

/** Ends the purchase session left by an earlier flow, so its late answer reaches no old listener. */
object SessionCleaner {
    @JvmStatic
    fun reset(activity: Activity) {
        BillingFlow.getInstance().reset()
    }
}
