package tracking

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** Sends an ad's paid event as the standard "ad_impression" analytics event too. */
object AdImpressionReporter {
    @JvmStatic
    fun logEvent(context: Context, params: Bundle) {
        FirebaseAnalytics.getInstance(context).w(params, "ad_impression")
    }
}
