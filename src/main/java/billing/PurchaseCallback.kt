/*
 * Declares the callbacks a purchase flow reports: success, failure, cancellation, already owned.
 */
package billing

import app.error.ConfigException

interface PurchaseCallback {

    fun onSuccess()

    fun onFailure(exception: ConfigException)

    fun onCancel()

    fun onAlreadyOwned()
}
