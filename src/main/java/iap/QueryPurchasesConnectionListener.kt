/*
 * Collects the purchases the user holds once the billing client's setup ends. One-time products
 * are queried first, and subscriptions are queried only when that answer arrives. Both answers
 * fill one shared list, which is then handed to onQuerySuccess. A failed setup, a null ready
 * client or a lost connection goes to onInitFailed. A failed query goes to onQueryFailed and ends
 * the chain, so onQuerySuccess is not called.
 */
package iap

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import listeners.PurchaseResultListener

/** Once the client is connected, queries the owned one-time products, then subscriptions, and hands on the purchased ones. */
class QueryPurchasesConnectionListener(
    val manager: BillingManager,
    val context: Context,
    val callback: PurchaseResultListener,
) : BillingClientStateListener {

    override fun onBillingSetupFinished(result: BillingResult) {
        val client = manager.readyClient()
        if (result.responseCode != BillingClient.BillingResponseCode.OK || client == null) {
            callback.onInitFailed(BillingManager.describe(result))
            return
        }
        // The list is local to this setup, so both queries append into the same list and an
        // earlier setup's results are not carried over.
        val owned = ArrayList<Purchase>()
        query(client, BillingClient.ProductType.INAPP, owned) {
            query(client, BillingClient.ProductType.SUBS, owned) {
                callback.onQuerySuccess(owned)
            }
        }
    }

    private fun query(client: BillingClient, productType: String, owned: ArrayList<Purchase>, next: () -> Unit) {
        val params = QueryPurchasesParams.newBuilder().setProductType(productType).build()
        client.queryPurchasesAsync(params) { queryResult, purchases ->
            if (queryResult.responseCode != BillingClient.BillingResponseCode.OK) {
                callback.onQueryFailed(BillingManager.describe(queryResult))
                return@queryPurchasesAsync
            }
            // filterTo appends to the list and keeps earlier entries, so the subscriptions join
            // the one-time products; pending or other non-purchased states are dropped.
            purchases.filterTo(owned) { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            next()
        }
    }

    override fun onBillingServiceDisconnected() {
        callback.onInitFailed(BillingManager.DISCONNECTED)
    }
}
