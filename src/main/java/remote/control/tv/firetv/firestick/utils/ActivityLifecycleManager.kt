/*
 * Tracks the most recently started or resumed activity through the activity lifecycle callbacks.
 * When an observed lifecycle reaches ON_STOP, it records in isAdActivityShowing whether that
 * activity is an ad screen. The two callbacks that update lastActivity must be registered for the
 * flag to mean anything; the other callbacks do nothing.
 */
package remote.control.tv.firetv.firestick.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.buffer.BillingBridge as StringCipher
import com.bytedance.sdk.openadsdk.activity.TTBaseActivity
import com.facebook.ads.AudienceNetworkActivity
import com.google.android.gms.ads.AdActivity
import java.lang.ref.WeakReference

object ActivityLifecycleManager : LifecycleEventObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Held weakly so this object does not keep a finished activity alive; get() may return null,
     * which counts as not an ad.
     */
    @JvmField
    var lastActivity: WeakReference<Activity>? = null
    @JvmField
    var isAdActivityShowing = false

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // On ON_STOP, record whether the last started or resumed activity is an ad activity
        if (event == Lifecycle.Event.ON_STOP) {
            val activity = lastActivity?.get()
            // Ad screens are the Google Mobile Ads AdActivity, TTBaseActivity and Audience Network
            // activity classes. They also include any class whose simple name contains one decoded
            // string (case-sensitive) and ends with another.
            val isAdActivity = activity is AdActivity || activity is TTBaseActivity ||
                    (activity != null && (activity.javaClass.simpleName.let {
                        it.contains(StringCipher.decode("", ""), false) && it.endsWith(StringCipher.decode("", ""))
                    })) || activity is AudienceNetworkActivity
            isAdActivityShowing = isAdActivity
        }
    }

    override fun onActivityStarted(activity: Activity) {
        lastActivity = WeakReference(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        lastActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
}
