package app.purchase

import android.app.Activity
import android.widget.Toast
import com.android.billingclient.api.Purchase
import listeners.PurchaseResultListener

/** Shows the answer of the debug screen's purchase query on that screen: the owned products, or why it failed. */
class QueryCallback(val activity: Activity) : PurchaseResultListener {
    override fun onInitFailed(msg: String?) {
        show(msg.toString())
    }

    override fun onQuerySuccess(purchaseList: ArrayList<Purchase>?) {
        show(purchaseList.orEmpty().flatMap { it.products }.toString())
    }

    override fun onQueryFailed(msg: String?) {
        show(msg.toString())
    }

    private fun show(text: String) {
        activity.runOnUiThread {
            if (!activity.isFinishing) Toast.makeText(activity, text, Toast.LENGTH_LONG).show()
        }
    }
}
