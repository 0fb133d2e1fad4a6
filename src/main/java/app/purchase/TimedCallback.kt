package app.purchase

import app.devices.LogUtil
import com.android.billingclient.api.Purchase
import listeners.PurchaseResultListener

/** Logs how long a purchase query took since [startTime], then hands its answer on to [callback]. */
class TimedCallback(val startTime: Long, val callback: PurchaseResultListener) : PurchaseResultListener {
    override fun onInitFailed(msg: String?) {
        logElapsed()
        callback.onInitFailed(msg)
    }

    override fun onQuerySuccess(purchaseList: ArrayList<Purchase>?) {
        logElapsed()
        callback.onQuerySuccess(purchaseList)
    }

    override fun onQueryFailed(msg: String?) {
        logElapsed()
        callback.onQueryFailed(msg)
    }

    private fun logElapsed() {
        LogUtil.logPurchaseEvent("query purchase time", (System.currentTimeMillis() - startTime).toString())
    }
}
