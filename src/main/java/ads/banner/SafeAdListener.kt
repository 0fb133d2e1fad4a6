/*
 * Wraps an optional AdEventListener so that every forwarded callback runs inside a try/catch that
 * prints and swallows exceptions. Close and open events are not forwarded. On shown, the delegate
 * is told first, and then onShown gets the activity and container. That second step runs only
 * while both weak references still resolve and NotificationHelper reports the activity alive.
 */
package ads.banner

import android.app.Activity
import android.view.ViewGroup
import app.ads3.AdEventListener
import app.util2.NotificationHelper
import java.lang.ref.WeakReference

class SafeAdListener(
    val delegate: AdEventListener?,
    val activityRef: WeakReference<Activity>,
    val viewRef: WeakReference<ViewGroup>,
    val onShown: (Activity, ViewGroup) -> Unit
) : AdEventListener {

    override fun onAdClose() {
        // Intentionally empty
    }

    override fun onAdOpen() {
        // Intentionally empty
    }

    override fun onAdCompleted(completed: Boolean) {
        try {
            delegate?.onAdCompleted(completed)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override fun onAdShown() {
        try {
            delegate?.onAdShown()
            // Each early return skips onShown quietly, after the delegate has already been
            // notified.
            val activity = activityRef.get() ?: return
            if (!NotificationHelper.isActivityAlive(activity)) return
            val target = viewRef.get() ?: return
            onShown(activity, target)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override fun onAdReady() {
        try {
            delegate?.onAdReady()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override fun onAdStart() {
        try {
            delegate?.onAdStart()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}
