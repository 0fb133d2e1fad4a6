// Stand-in for the billing wrapper library's product record (not served): a store product's details under its product id.
package com.android.billing.data

import com.android.billingclient.api.ProductDetails

class SkuDetail(val productDetails: ProductDetails) {
    fun getSku(): String = productDetails.productId
}
