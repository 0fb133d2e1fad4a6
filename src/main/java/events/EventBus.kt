package events

import com.android.billingclient.api.ProductDetails

/** The store's product details, by product id, as the last product queries gave them. */
object EventBus {
    @JvmField
    val skuDetails = HashMap<String, ProductDetails>()

    @JvmStatic
    fun postSkus(list: ArrayList<*>) {
        for (details in list) {
            if (details is ProductDetails) skuDetails[details.productId] = details
        }
    }
}
