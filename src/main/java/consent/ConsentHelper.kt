package consent

import android.app.Activity
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import tracking.ContextHolder

/** The consent request made at the splash; ads are set up only where consent allows them. */
object ConsentHelper {

    class Options {
        var key: String = ""
        var priority: Int = 0
    }

    /** Whether the stored consent state lets ads be requested. */
    val isEnabled: Boolean
        get() = UserMessagingPlatform.getConsentInformation(ContextHolder.get()).canRequestAds()

    /** Asks the consent service for the current consent state, which it stores. */
    fun request(activity: Activity, options: Options) {
        UserMessagingPlatform.getConsentInformation(activity).requestConsentInfoUpdate(
            activity, ConsentRequestParameters(ConsentRequestParameters.Builder()), {}, {}
        )
    }
}
