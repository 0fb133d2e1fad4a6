package adsinit

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import lifecycle.DebugLog

/** Told when the Mobile Ads SDK has started. */
class AdsInitListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        DebugLog.log("ads initialized")
    }
}
