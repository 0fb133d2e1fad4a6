package app.billing.proxy

import analytics.EventLogger
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.android.billingclient.api.ProxyBillingActivity
import com.google.android.gms.internal.play_billing.zzb
import events.AnalyticsEventListener
import http.connection.ConnectionPoolCore
import tasks.TaskQueue
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * Each callback casts target to the type it needs, so the target must match the callback used or
 * the cast throws ClassCastException.
 */
class ProxyBillingHandler(val target: Any) : ActivityResultCallback<Any>, AnalyticsEventListener {

    /**
     * Type 4 gives a pool timed in minutes, 5 a String, any other value a HashMap.
     */
    constructor(type: Int) : this(
        when (type) {
            4 -> ConnectionPoolCore(TaskQueue.DEFAULT, TimeUnit.MINUTES)
            5 -> ""
            else -> HashMap<String, Any?>()
        }
    )

    constructor(timeUnit: TimeUnit) : this(
        target = ConnectionPoolCore(TaskQueue.DEFAULT, timeUnit)
    )

    override fun onAnalyticsEvent(params: Bundle) {
        val logger = target as EventLogger
        logger.logEvent(params, "clx", "_ae")
    }

    override fun onActivityResult(event: Any) {
        val proxyActivity = target as ProxyBillingActivity
        val result = event as ActivityResult
        val data = result.data
        val responseCode = zzb.zzc(data, "ProxyBillingActivity")
        // The response code goes to H before the check below, so it is sent even when the dialog
        // failed.
        proxyActivity.H?.send(responseCode, data?.extras)
        val resultCode = result.resultCode
        // -1 is RESULT_OK. A failure is only logged, and the activity finishes either way.
        if (resultCode != -1 || responseCode != 0) {
            zzb.zzk(
                "ProxyBillingActivity",
                "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode
            )
        }
        proxyActivity.finish()
    }
}
