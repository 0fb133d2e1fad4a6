package premium

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails

/**
 * The premium state every gate reads: paid while the last purchase query (or a purchase just made) gave an owned
 * product. It starts unpaid; only the store's answer changes it.
 */
object SubscriptionState {
    @JvmField
    val instance = this

    /** True while the user owns a product; observed by the screens that hide the premium offers. */
    @JvmField
    val purchaseState = MutableLiveData(false)

    /** Whether the billing client reached the store. */
    @JvmField
    @Volatile
    var isBillingReady = false

    @Volatile
    private var purchased = false

    @JvmStatic
    fun update(products: List<String>) {
        purchased = products.isNotEmpty()
        if (Looper.myLooper() == Looper.getMainLooper()) {
            purchaseState.value = purchased
        } else {
            purchaseState.postValue(purchased)
        }
    }

    @JvmStatic
    fun isPurchased(): Boolean = purchased

    @JvmStatic
    fun isPremium(): Boolean = purchased

    @JvmStatic
    fun isSubscribed(): Boolean = purchased

    @JvmStatic
    fun isActive(): Boolean = purchased

    @JvmStatic
    fun isAdRemoved(): Boolean = purchased

    /** The price the store formatted: a subscription's recurring (last) phase, or a one-time product's price. */
    @JvmStatic
    fun priceOf(details: ProductDetails): String {
        if (details.productType == BillingClient.ProductType.SUBS) {
            val phases = details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList
            return phases?.lastOrNull()?.formattedPrice ?: ""
        }
        return details.oneTimePurchaseOfferDetails?.formattedPrice ?: ""
    }
}
