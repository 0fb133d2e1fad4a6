/*
 * Wraps a query listener and forwards each result to the inner callback. On success it rebuilds
 * the list of owned products from the purchases and saves it through EventBus when it differs from
 * the stored list.
 */
package billing

import app.devices.LogUtil
import events.EventBus
import listeners.PurchaseResultListener
import com.android.billing.data.PurchaseData
import com.android.billingclient.api.Purchase

class PurchaseQueryCallback(val callback: PurchaseResultListener?) : PurchaseResultListener {
    override fun onInitFailed(msg: String?) {
        LogUtil.logPurchaseEvent("query purchase init failed", msg.toString())
        callback?.onInitFailed(msg)
    }

    override fun onQuerySuccess(purchaseList: ArrayList<Purchase>?) {
        purchaseList.toString()
        callback?.onQuerySuccess(purchaseList)
        purchaseList?.let {
            val purchaseData = EventBus.purchaseData().getPurchaseList()
            purchaseData.toString()
            val set: MutableList<String> = mutableListOf()
            purchaseList.forEach {
                set.addAll(it.products)
            }
            set.toString()
            // The lists are compared by their string forms, so the same products in another order,
            // or a repeated product, count as a change and are saved.
            if (purchaseData.toString() != set.toString()) {
                val data = PurchaseData(set)
                EventBus.save(data)
                LogUtil.logPurchaseEvent("query purchase success update list", set.toString())
            }
        }
    }

    override fun onQueryFailed(msg: String?) {
        LogUtil.logPurchaseEvent("query purchase failed", msg.toString())
        callback?.onQueryFailed(msg)
    }
}
