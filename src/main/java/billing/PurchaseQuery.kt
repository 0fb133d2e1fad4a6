/*
 * Starts billing queries through the shared BillingManager and picks subscription offers.
 * queryPurchases first requests SKU details for the registered in-app and subscription lists, each
 * only when that list is non-empty. It then prepares and connects the manager on a background
 * thread, with a listener that wraps the caller's callback in PurchaseQueryCallback. refresh and
 * clear end the shared connection, so the next use connects again.
 */
package billing

import android.content.Context
import app.buffer.BillingBridge
import app.devices.CastPlaybackController
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import iap.BillingManager
import iap.QueryPurchasesConnectionListener
import kotlin.concurrent.thread
import listeners.PurchaseResultListener

class PurchaseQuery {
    /** Drops the billing connection so the queries that follow start from a new one. */
    fun refresh() {
        clear()
    }

    companion object {
        @Volatile
        private var instance: PurchaseQuery? = null

        fun getInstance(): PurchaseQuery {
            // Double-checked locking: the volatile read skips the lock once an instance exists,
            // and the second check inside the lock stops two threads from each creating one.
            return instance ?: synchronized(this) {
                instance ?: PurchaseQuery().also { instance = it }
            }
        }

        /** Ends the billing connection; the next query or purchase connects again. */
        fun clear() {
            BillingManager.getInstance().endConnection()
        }

        fun queryPurchases(context: Context, callback: PurchaseResultListener?) {
            val platformInAppSkusList: ArrayList<String> = SkuRegistry.inAppSkus

            if (platformInAppSkusList.isNotEmpty()) {
                platformInAppSkusList.toString()
                val purchaseLoader = BillingManager.getInstance()
                purchaseLoader.querySkuDetails(context, platformInAppSkusList, BillingClient.ProductType.INAPP, CastPlaybackController())
            }

            val platformSubsSkusList: ArrayList<String> = SkuRegistry.subsSkus

            if (platformSubsSkusList.isNotEmpty()) {
                platformSubsSkusList.toString()
                val purchaseLoader = BillingManager.getInstance()
                purchaseLoader.querySkuDetails(context, platformSubsSkusList, BillingClient.ProductType.SUBS, BillingBridge())
            }
            thread(name = "queryPurchase") {
                val bloodtest: BillingManager = BillingManager.getInstance()
                val billingClient = PurchaseQueryCallback(callback)
                // Locks on the shared manager so that prepare and connect run as one step for any
                // other code that synchronizes on the same instance.
                synchronized(bloodtest) {
                    val applicationContext: Context = context.getApplicationContext()
                    BillingManager.prepare(applicationContext, "queryPurchase")
                    bloodtest.connect(applicationContext, QueryPurchasesConnectionListener(bloodtest, applicationContext, billingClient))
                }
            }
        }

        /**
         * 获取花费最少的订阅项的OfferToken
         */
        fun cheapestOfferToken(details: ProductDetails): String {
            var cheapestPrice: Long = Long.MAX_VALUE
            var cheapestOfferToken = ""

            // Only subscriptions are scanned. For any other product type, or for null or empty
            // offers, the empty token is returned.
            if (BillingClient.ProductType.SUBS == details.productType) {
                details.subscriptionOfferDetails?.let {
                    if (it.isNotEmpty()) {
                        it.forEach { offer ->
                            offer.pricingPhases.pricingPhaseList.forEach { phase ->
                                if (phase.priceAmountMicros < cheapestPrice) {
                                    // Every pricing phase of every offer is checked, and strict
                                    // less-than keeps the earlier offer on a tie. Example: offer A
                                    // has phases of 0 and 9990000 micros and offer B has 4990000
                                    // micros, so A's token wins on its 0 phase.
                                    cheapestPrice = phase.priceAmountMicros
                                    cheapestOfferToken = offer.offerToken
                                }
                            }
                        }
                    }
                }
            }
            return cheapestOfferToken
        }
    }
}
