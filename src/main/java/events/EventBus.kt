package events

import com.android.billing.data.PurchaseData
import com.android.billing.data.SkuDetail
import com.android.billingclient.api.ProductDetails
import premium.SubscriptionState

/** The store's product details, by product id, as the last product queries gave them. */
object EventBus {
    @JvmField
    val skuDetails = HashMap<String, SkuDetail>()

    @JvmStatic
    fun postSkus(list: ArrayList<*>) {
        for (details in list) {
            if (details is ProductDetails) skuDetails[details.productId] = SkuDetail(details)
        }
    }

    /** Drops a product the user now owns from those on offer. */
    @JvmStatic
    fun removeSku(sku: String) {
        skuDetails.remove(sku)
    }

    @Volatile
    private var purchases = PurchaseData(emptyList())

    /** The products the user owns, as the last purchase query or purchase gave them. */
    @JvmStatic
    fun purchaseData(): PurchaseData = purchases

    @JvmStatic
    fun save(data: PurchaseData) {
        purchases = data
        SubscriptionState.update(data.getPurchaseList())
    }
}
