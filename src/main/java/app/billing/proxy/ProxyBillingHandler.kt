/*
 * Adapts one untyped target object to two callback roles. As an analytics listener it forwards
 * event bundles to an EventLogger. As an activity-result callback it passes the billing response
 * on and then finishes a ProxyBillingActivityV2. Each callback casts target to the type it needs,
 * so a target that does not match the role in use throws ClassCastException.
 */
package app.billing.proxy

import analytics.EventLogger
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import android.os.ResultReceiver
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.internal.play_billing.zze
import events.AnalyticsEventListener
import okhttp3.internal.concurrent.TaskRunner
import okhttp3.internal.connection.RealConnectionPool
import java.util.HashMap
import java.util.concurrent.TimeUnit

class ProxyBillingHandler(val target: Any) : ActivityResultCallback<Any>, AnalyticsEventListener {

    /**
     * Type 4 builds an OkHttp connection pool that keeps up to 5 idle connections for 5 minutes,
     * type 5 gives a String, and any other type gives an empty HashMap.
     */
    constructor(type: Int) : this(
        when (type) {
            4 -> RealConnectionPool(TaskRunner.INSTANCE, 5, 5L, TimeUnit.MINUTES)
            5 -> ""
            else -> HashMap<String, Any?>()
        }
    )

    /**
     * Builds the same pool as type 4, with a keep-alive of 5 measured in the given unit.
     */
    constructor(timeUnit: TimeUnit) : this(
        target = RealConnectionPool(TaskRunner.INSTANCE, 5, 5L, timeUnit)
    )

    override fun onAnalyticsEvent(params: Bundle) {
        val logger = target as EventLogger
        logger.logEvent(params, "clx", "_ae")
    }

    override fun onActivityResult(event: Any) {
        val proxyActivity = target as ProxyBillingActivityV2
        val result = event as ActivityResult
        val data = result.data
        val responseCode = zze.zza(data, "ProxyBillingActivity")
        // The response code goes to the dialog's result receiver before the check below, so it is sent even when the dialog
        // failed.
        proxyActivity.intent.getParcelableExtra<ResultReceiver>("alternative_billing_only_dialog_result_receiver")?.send(responseCode, data?.extras)
        val resultCode = result.resultCode
        // -1 is RESULT_OK and 0 is the billing OK code, and either one differing is logged. For
        // example, a cancelled dialog (resultCode 0) is logged even when the response is 0.
        if (resultCode != -1 || responseCode != 0) {
            zze.zzk(
                "ProxyBillingActivity",
                "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode
            )
        }
        // The activity finishes on every path.
        proxyActivity.finish()
    }
}
