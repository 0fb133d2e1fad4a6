/*
 * Exercises the purchase path under Robolectric, where no store can be reached. The purchase query
 * and the billing flow must fail and report it. Purchases passed straight to BillingManager, and
 * failures passed to PurchaseFlowCallback, drive the shared premium state. EventBus, SkuRegistry
 * and the bridge in BridgeRegistry carry state between calls and between tests, which is why the
 * teardown resets them. Asynchronous results are awaited by idling the main looper in a polling
 * loop with a deadline.
 */
package billing

import android.app.Activity
import com.android.billing.data.PurchaseData
import com.android.billing.data.SkuDetail
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import errors.ErrorListener
import events.EventBus
import iap.BillingManager
import listeners.PurchaseResultListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import premium.BridgeTask
import premium.SubscriptionState
import purchase.BillingFlow
import registry.BridgeRegistry
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class PurchaseFlowTest {
    private val sku = "premium_test"

    /**
     * Builds a billing result that holds only a response code, which is all the branches under
     * test look at.
     */
    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

    // the store's product record, built the way the billing client builds it from the store's JSON
    private fun details(): ProductDetails {
        val json = """{"productId":"$sku","type":"inapp","title":"t","name":"n","description":"d",
            "oneTimePurchaseOfferDetails":{"priceAmountMicros":1990000,"priceCurrencyCode":"USD","formattedPrice":"$1.99"}}"""
        // The constructor that takes the JSON string is not accessible, so it is opened by
        // reflection. priceAmountMicros 1,990,000 is 1.99 USD, at one million micros per unit.
        val constructor = ProductDetails::class.java.getDeclaredConstructor(String::class.java)
        constructor.isAccessible = true
        return constructor.newInstance(json)
    }

    @After
    fun unpay() {
        // Stores an empty purchase list and clears the known SKUs and their details, so the next
        // test starts unpaid and with no products.
        EventBus.save(PurchaseData(emptyList()))
        SkuRegistry.inAppSkus.clear()
        EventBus.skuDetails.clear()
    }

    @Test
    fun unpaidAtStartAndAfterTheQueryThenPaidWhenTheStoreDeliversAPurchase() {
        assertFalse(SubscriptionState.isPremium())
        var initFailure: String? = null
        PurchaseQuery.queryPurchases(RuntimeEnvironment.getApplication(), object : PurchaseResultListener {
            override fun onInitFailed(msg: String?) { initFailure = msg }
            override fun onQuerySuccess(purchaseList: ArrayList<Purchase>?) {}
            override fun onQueryFailed(msg: String?) {}
        })
        // Polls for up to 5 seconds. Each round runs the main looper's queued callbacks, then
        // sleeps 20 ms so background work can post more.
        val deadline = System.currentTimeMillis() + 5000
        while (initFailure == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // An init failure is the expected outcome; no message means the deadline passed first.
        assertNotNull("no Play Store here: the query can't connect", initFailure)
        assertFalse(SubscriptionState.isPremium())
        assertEquals(false, SubscriptionState.purchaseState.value)

        val purchase = Purchase("""{"productId":"$sku","purchaseToken":"token","purchaseState":1,"acknowledged":true}""", "")
        // onPurchasesUpdated is called directly with an OK result, and the premium state has
        // changed by the time it returns, with no looper idling.
        BillingManager.getInstance().onPurchasesUpdated(result(BillingResponseCode.OK), mutableListOf(purchase))
        assertTrue(SubscriptionState.isPremium())
        assertEquals(true, SubscriptionState.purchaseState.value)
    }

    @Test
    fun aBillingFlowThatCannotReachTheStoreReportsTheErrorAndStaysUnpaid() {
        SkuRegistry.inAppSkus.add(sku)
        val errors = ArrayList<Throwable?>()
        val bought = ArrayList<String>()
        // Errors reach the test through the bridge set on the registry singleton; the bridge stays
        // set after the test ends.
        BridgeRegistry.getInstance().bridge = object : ErrorListener {
            override fun onError(error: Throwable?) { errors.add(error) }
        }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        BillingFlow.getInstance().launchBillingFlow(activity, emptyList(),
            PurchaseFlowCallback(BridgeTask(sku) { bought.add(it) }, SkuDetail(details())))
        val deadline = System.currentTimeMillis() + 5000
        while (errors.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Exactly one error is reported, and the purchase callback adds nothing.
        assertEquals(1, errors.size)
        assertTrue(bought.isEmpty())
        assertFalse(SubscriptionState.isPremium())
    }

    @Test
    fun aCancelEndsTheFlowQuietlyAndAnOwnedItemCountsAsBought() {
        SkuRegistry.inAppSkus.add(sku)
        // Posting the record fills skuDetails under its product id, which the lookup below reads
        // with !!.
        EventBus.postSkus(arrayListOf(details()))
        val errors = ArrayList<Throwable?>()
        val bought = ArrayList<String>()
        BridgeRegistry.getInstance().bridge = object : ErrorListener {
            override fun onError(error: Throwable?) { errors.add(error) }
        }
        val callback = PurchaseFlowCallback(BridgeTask(sku) { bought.add(it) }, EventBus.skuDetails[sku]!!)

        // A user cancel produces neither an error nor a purchase.
        callback.onPurchaseFailed(BillingManager.describe(result(BillingResponseCode.USER_CANCELED)))
        assertTrue(errors.isEmpty() && bought.isEmpty())

        // An already-owned item counts as bought for this SKU, and its details entry is removed
        // from the bus.
        callback.onPurchaseFailed(BillingManager.describe(result(BillingResponseCode.ITEM_ALREADY_OWNED)))
        assertEquals(listOf(sku), bought)
        assertFalse(EventBus.skuDetails.containsKey(sku))
    }
}
