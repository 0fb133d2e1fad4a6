package billing

import android.content.Context
import app.billing.proxy.ProductInfo
import app.buffer.BillingBridge
import app.callbacks2.IapPurchaseListener
import app.devices.CastPlaybackController
import com.android.billingclient.api.BillingClient
import iap.BillingManager
import iap.QueryPurchasesConnectionListener
import kotlin.concurrent.thread

class PurchaseQuery {
    companion object {
        @Volatile
        private var instance: PurchaseQuery? = null

        fun getInstance(): PurchaseQuery {
            return instance ?: synchronized(this) {
                instance ?: PurchaseQuery().also { instance = it }
            }
        }

        fun queryPurchases(context: Context, callback: IapPurchaseListener) {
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
        fun cheapestOfferToken(details: ProductInfo): String {
            var cheapestPrice: Long = Long.MAX_VALUE
            var cheapestOfferToken = ""

            if (BillingClient.ProductType.SUBS == details.productType) {
                details.subscriptionOffers?.let {
                    if (it.isNotEmpty()) {
                        it.forEach { offer ->
                            offer.pricing.phases.forEach { phase ->
                                if (phase.priceMicros < cheapestPrice) {
                                    cheapestPrice = phase.priceMicros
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
