/*
 * Runs one store purchase at a time through a process-wide instance. launchBillingFlow connects
 * the shared BillingManager, remembers the caller's PurchaseListener and opens the purchase
 * dialog. The store's answer then arrives in onPurchasesUpdated, which hands it to that remembered
 * listener and clears it. Bought products are merged into the saved purchase data, and
 * unacknowledged ones are acknowledged.
 */
package purchase

import android.app.Activity
import app.devices.LogUtil
import com.android.billing.data.PurchaseData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import events.EventBus
import iap.BillingManager
import listeners.PurchaseListener

/** Starts the store's purchase dialog and hands its end to the listener of the purchase under way. */
class BillingFlow {
    /**
     * Written from the billing callbacks and read in onPurchasesUpdated, so it is volatile; null
     * means no purchase is waiting for an answer.
     */
    @Volatile
    private var listener: PurchaseListener? = null

    fun launchBillingFlow(activity: Activity, products: List<BillingFlowParams.ProductDetailsParams>, listener: PurchaseListener) {
        val manager = BillingManager.getInstance()
        manager.connect(activity, object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                val client = manager.readyClient()
                // A missing ready client counts as a failed setup even when the response code is
                // OK.
                if (result.responseCode != BillingClient.BillingResponseCode.OK || client == null) {
                    listener.onInitFailed(BillingManager.describe(result))
                    return
                }
                // Stored before the dialog opens so that onPurchasesUpdated can reach it; in this
                // callback the bare name listener means the parameter, which shadows this field.
                this@BillingFlow.listener = listener
                val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(products).build()
                val launched = client.launchBillingFlow(activity, params)
                if (launched.responseCode != BillingClient.BillingResponseCode.OK) {
                    // A dialog that failed to open brings no update, so the listener is dropped
                    // here and told directly.
                    this@BillingFlow.listener = null
                    listener.onPurchaseFailed(BillingManager.describe(launched))
                }
            }

            override fun onBillingServiceDisconnected() {
                listener.onInitFailed(BillingManager.DISCONNECTED)
            }
        })
    }

    /** The store's answer to the flow: purchased products are recorded (the premium state follows) and acknowledged. */
    fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // Taken and cleared first, so each listener hears at most one result even if more updates
        // arrive.
        val current = listener
        listener = null
        if (result.responseCode != BillingClient.BillingResponseCode.OK || purchases == null) {
            current?.onPurchaseFailed(BillingManager.describe(result))
            return
        }
        val purchased = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        // A LinkedHashSet keeps the saved order and drops repeats: saved [a] plus a purchase of
        // [a, b] saves [a, b].
        val owned = LinkedHashSet(EventBus.purchaseData().getPurchaseList())
        purchased.forEach { owned.addAll(it.products) }
        EventBus.save(PurchaseData(owned.toList()))
        LogUtil.logPurchaseEvent("purchases updated", owned.toString())
        val client = BillingManager.getInstance().readyClient()
        // Pending purchases are not acknowledged; with no ready client, acknowledging is skipped
        // altogether.
        purchased.filter { !it.isAcknowledged }.forEach { purchase ->
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            client?.acknowledgePurchase(params) { ack ->
                LogUtil.logPurchaseEvent("acknowledge purchase", BillingManager.describe(ack))
            }
        }
        // The listener gets the whole list, pending purchases included, not only the purchased
        // ones.
        current?.onPurchaseSuccess(purchases)
    }

    /** Forgets the listener of an earlier flow. */
    fun reset() {
        listener = null
    }

    companion object {
        private val instance = BillingFlow()

        @JvmStatic
        fun getInstance(): BillingFlow = instance
    }
}
