package listeners

import com.android.billingclient.api.Purchase

/** Hears the answer of a purchase query. */
interface PurchaseResultListener {
    fun onInitFailed(msg: String?)

    fun onQuerySuccess(purchaseList: ArrayList<Purchase>?)

    fun onQueryFailed(msg: String?)
}
