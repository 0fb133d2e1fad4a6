/*
 * Keeps one shared BillingClient and its connection state, guarded by the instance lock. connect
 * answers at once when the client is ready. Otherwise it queues the listener and, if no connection
 * is under way, reuses or builds a client and starts it; finishConnecting then hands the outcome
 * to every queued listener outside the lock. The two querySkuDetails overloads adapt their
 * callbacks to queryProductDetails, which connects first and then runs an asynchronous product
 * query on the ready client.
 */
package iap

import android.content.Context
import app.devices.LogUtil
import billing.SubsSkuQuery
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import logging.MessageLogger
import premium.SubscriptionState
import providers.ProviderComponent
import purchase.BillingFlow

/**
 * Holds the one Play Billing client: connects it on demand (the callers that ask while it connects wait for the same
 * answer), queries product details, and hands the purchases the store delivers to [BillingFlow].
 */
class BillingManager : PurchasesUpdatedListener {
    /**
     * Null before the first connect, and again after a failed connection or endConnection; read
     * and written only under the lock.
     */
    private var client: BillingClient? = null
    /**
     * True from startConnection until finishConnecting runs, so a concurrent connect only queues
     * its listener and never starts a second connection.
     */
    private var connecting = false
    /**
     * Listeners waiting on the current connection attempt; emptied each time an attempt ends.
     */
    private val waiting = ArrayList<BillingClientStateListener>()

    /** Gives [listener] a ready client: at once when it is connected, else when the connection ends. */
    @Synchronized
    fun connect(context: Context, listener: BillingClientStateListener) {
        val current = client
        // A ready client answers the listener directly with a built OK result, without touching
        // waiting.
        if (current != null && current.isReady) {
            listener.onBillingSetupFinished(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build())
            return
        }
        waiting.add(listener)
        // A connection is already under way; this listener will hear its outcome.
        if (connecting) return
        connecting = true
        // A client that exists but is not ready is reused. Only a null client leads to a new one,
        // built on the application context with this object as the purchase listener.
        val newClient = current ?: BillingClient.newBuilder(context.applicationContext)
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        client = newClient
        newClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                val ok = result.responseCode == BillingClient.BillingResponseCode.OK
                SubscriptionState.isBillingReady = ok
                // On OK nothing is passed as failed; any other code passes the client as failed,
                // so it is discarded.
                finishConnecting(if (ok) null else newClient) { it.onBillingSetupFinished(result) }
            }

            override fun onBillingServiceDisconnected() {
                SubscriptionState.isBillingReady = false
                // A disconnect also discards the client, and every queued listener hears
                // onBillingServiceDisconnected.
                finishConnecting(newClient) { it.onBillingServiceDisconnected() }
            }
        })
    }

    private fun finishConnecting(failed: BillingClient?, notify: (BillingClientStateListener) -> Unit) {
        val listeners: List<BillingClientStateListener>
        synchronized(this) {
            connecting = false
            // a client that failed to connect can't be started again: the next connect builds a new one
            if (failed != null && client === failed) {
                client = null
                failed.endConnection()
            }
            // The listeners are copied and cleared under the lock and notified after it is
            // released. Because connecting is already false by then, a listener that calls connect
            // can start a fresh attempt.
            listeners = ArrayList(waiting)
            waiting.clear()
        }
        listeners.forEach(notify)
    }

    /** The connected client, or null. */
    @Synchronized
    fun readyClient(): BillingClient? = client?.takeIf { it.isReady }

    /** Ends the connection; the next [connect] starts a new one. */
    @Synchronized
    fun endConnection() {
        // During a connection attempt this does nothing, so the attempt's queued listeners still
        // get their outcome.
        if (connecting) return
        client?.endConnection()
        client = null
        SubscriptionState.isBillingReady = false
    }

    /** Queries the details of one-time products; [callback] hears the list. */
    fun querySkuDetails(context: Context, skus: List<String>, productType: String, callback: ProviderComponent) {
        // Failures, including a failed connection, reach the callback only as a warning, and only
        // when it is also a MessageLogger.
        queryProductDetails(context, skus, productType, { callback.onItemsReported(it) }, { msg ->
            (callback as? MessageLogger)?.logWarning(msg)
        })
    }

    /** Queries the details of subscriptions; [callback] hears the list or why it failed. */
    fun querySkuDetails(context: Context, skus: List<String>, productType: String, callback: SubsSkuQuery.Callback) {
        // Connection failures go to onInitFailed and query failures to onQueryFailed.
        queryProductDetails(context, skus, productType, { callback.onQuerySuccess(it) }, { callback.onQueryFailed(it) }) {
            callback.onInitFailed(it)
        }
    }

    /**
     * onInitFailed defaults to onFailed, so a caller with no separate handler gets one failure
     * path for both connection and query failures.
     */
    private fun queryProductDetails(
        context: Context,
        skus: List<String>,
        productType: String,
        onSuccess: (ArrayList<Any?>) -> Unit,
        onFailed: (String) -> Unit,
        onInitFailed: (String) -> Unit = onFailed,
    ) {
        connect(context, object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                // The client is read again under the lock; a null here counts as a connection
                // failure even when the result was OK.
                val ready = readyClient()
                if (result.responseCode != BillingClient.BillingResponseCode.OK || ready == null) {
                    onInitFailed(describe(result))
                    return
                }
                // Every id gets the same productType, so two ids build two Product entries in one
                // request.
                val products = skus.map {
                    QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(productType).build()
                }
                val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
                // The answer arrives on the billing library's callback; the details are copied
                // into an ArrayList<Any?> for onSuccess.
                ready.queryProductDetailsAsync(params) { queryResult, details ->
                    if (queryResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        onSuccess(ArrayList<Any?>(details))
                    } else {
                        onFailed(describe(queryResult))
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
                // Uses the fixed DISCONNECTED text, which has the same "code # name" form as
                // describe.
                onInitFailed(DISCONNECTED)
            }
        })
    }

    /** The store delivers the purchases of a billing flow here. */
    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // Forwarded as received; purchases may be null.
        BillingFlow.getInstance().onPurchasesUpdated(result, purchases)
    }

    companion object {
        private val instance = BillingManager()

        const val DISCONNECTED = "-1 # Service disconnected"

        @JvmStatic
        fun getInstance(): BillingManager = instance

        @JvmStatic
        fun prepare(context: Context, tag: String) {
            // Only logs the tag with the package name; nothing is connected.
            LogUtil.logPurchaseEvent(tag, context.packageName)
        }

        /** "code # name": the form the purchase callbacks look for. */
        @JvmStatic
        fun describe(result: BillingResult): String {
            // Codes not listed become "Unknown".
            val name = when (result.responseCode) {
                BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> "Service timeout"
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> "Feature not supported"
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> "Service disconnected"
                BillingClient.BillingResponseCode.OK -> "OK"
                BillingClient.BillingResponseCode.USER_CANCELED -> "User canceled"
                BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> "Service unavailable"
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> "Billing unavailable"
                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> "Item unavailable"
                BillingClient.BillingResponseCode.DEVELOPER_ERROR -> "Developer error"
                BillingClient.BillingResponseCode.ERROR -> "Error"
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> "Item already owned"
                BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> "Item not owned"
                BillingClient.BillingResponseCode.NETWORK_ERROR -> "Network error"
                else -> "Unknown"
            }
            // trim drops the trailing space when debugMessage is empty: an OK result with no
            // message gives "0 # OK".
            return "${result.responseCode} # $name ${result.debugMessage}".trim()
        }
    }
}
