package support

import android.content.Context
import tracking.EventTracker

/** Checks whether the device has the system feature [featureKey] and reports the answer. */
class FeatureCheckTask(
    val checker: SupportChecker,
    val featureKey: String,
    val tracker: EventTracker,
    val context: Context
) : Runnable {
    override fun run() {
        val supported = context.packageManager.hasSystemFeature(featureKey)
        SupportChecker.log(context, "checkSupportFeature:$featureKey=$supported")
        tracker.track(context, featureKey, supported.toString())
    }
}
