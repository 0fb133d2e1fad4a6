package premium

import app.devices.LogUtil
import app.error.ConfigException
import billing.PurchaseCallback
import registry.BridgeRegistry

/**
 * The end of one purchase of [productId]: a purchase made or already owned hands the product to [onPurchased];
 * an error goes to the registered error listener; a cancel only ends the flow.
 */
class BridgeTask(val productId: String, val onPurchased: (String) -> Unit) : PurchaseCallback {

    override fun onSuccess() {
        onPurchased(productId)
    }

    override fun onFailure(exception: ConfigException) {
        onError(exception)
    }

    override fun onCancel() {
        LogUtil.logPurchaseEvent("make purchase canceled", productId)
    }

    override fun onAlreadyOwned() {
        onPurchased(productId)
    }

    fun onError(exception: ConfigException) {
        BridgeRegistry.getInstance().bridge?.onError(exception)
    }
}
