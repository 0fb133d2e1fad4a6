/*
 * Turns billing listener events for one SKU into PurchaseCallback calls. A success is reported
 * only when the SKU is non-empty and listed in SkuRegistry. Both success and already-owned remove
 * the SKU through EventBus before the callback runs. Failure messages are matched by their text to
 * choose between cancel and already owned.
 */
package billing

import app.devices.LogUtil
import app.error.ConfigException
import com.android.billing.data.SkuDetail
import com.android.billingclient.api.Purchase
import events.EventBus
import listeners.PurchaseListener

class PurchaseFlowCallback(val callback: PurchaseCallback?, val skuDetail: SkuDetail) : PurchaseListener {
    override fun onPurchaseSuccess(purchases: MutableList<Purchase>?) {
        if (skuDetail.getSku().isEmpty()) {
            LogUtil.logPurchaseEvent("make purchase success but sku is empty", "")
            return
        }
        // A success for a SKU that is in neither registry list is logged and dropped, so the
        // callback hears nothing.
        if (!SkuRegistry.subsSkus.contains(skuDetail.getSku()) && !SkuRegistry.inAppSkus.contains(skuDetail.getSku())) {
            LogUtil.logPurchaseEvent("make purchase success but sku is not correct", "")
            return
        }

        LogUtil.logPurchaseEvent("make purchase success", "${skuDetail.getSku()}")
        EventBus.removeSku(skuDetail.getSku())
        callback?.onSuccess()
    }

    override fun onPurchaseFailed(msg: String?) {
        LogUtil.logPurchaseEvent("make purchase failed", msg.toString())
        msg?.let {
            // A null message, or one matching neither pattern, is only logged and no callback
            // fires.
            if (it.contains("1 # User canceled")) {
                callback?.onCancel()
            } else if (it.contains("7 # Item already owned")) {
                EventBus.removeSku(skuDetail.getSku())
                callback?.onAlreadyOwned()
            }
        }
    }

    override fun onInitFailed(msg: String?) {
        LogUtil.logPurchaseEvent("make purchase init failed", msg.toString())
        callback?.onFailure(ConfigException(msg.toString()))
    }
}
