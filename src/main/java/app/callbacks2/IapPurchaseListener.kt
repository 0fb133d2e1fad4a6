/*
 * Handles billing query results for the purchase screen, and every path hides the progress
 * indicator. On success with at least one purchase, the first purchase's first product id is
 * mapped to a state string that is passed to releaseAds. Init and query failures are only logged.
 */
package app.callbacks2

import app.buffer.StringCipher
import listeners.PurchaseResultListener
import app.util2.AppLogger
import com.android.billingclient.api.Purchase
import remote.control.tv.firetv.firestick.activity.IapActivity

class IapPurchaseListener(val activity: IapActivity) : PurchaseResultListener {
    override fun onQuerySuccess(purchases: ArrayList<Purchase>?) {
        AppLogger.log(StringCipher.decodeString("", "") + purchases + StringCipher.decodeString("", "") + purchases?.size)
        IapActivity.hideProgressDelayed(activity)
        // A null or empty list skips releaseAds, but progress is still hidden above.
        if (purchases != null && purchases.isNotEmpty()) {
            val first = purchases[0]
            StringCipher.decodeString("", "")
            // Only the first product of the first purchase is inspected. Any further purchases or
            // products are ignored.
            val productId = first.products[0] as String?
            val state = when (productId) {
                StringCipher.decodeString("", "") -> StringCipher.decodeString("", "")
                StringCipher.decodeString("", "") -> StringCipher.decodeString("", "")
                StringCipher.decodeString("", "") -> StringCipher.decodeString("", "")
                else -> ""
            }
            IapActivity.releaseAds(activity, state)
        }
    }

    override fun onInitFailed(error: String?) {
        AppLogger.log(StringCipher.decodeString("", "") + error)
        IapActivity.hideProgressDelayed(activity)
    }

    override fun onQueryFailed(error: String?) {
        AppLogger.log(StringCipher.decodeString("", "") + error)
        IapActivity.hideProgressDelayed(activity)
    }
}
