package listeners

import com.android.billingclient.api.Purchase

/** Hears how a billing flow ended. */
interface PurchaseListener {
    fun onPurchaseSuccess(purchases: MutableList<Purchase>?)

    fun onPurchaseFailed(msg: String?)

    fun onInitFailed(msg: String?)
}
