/*
 * Watches the feedback screen's layout passes and scrolls the content to the bottom when the
 * scroll container's measured height drops below a baseline. The autoScroll and pendingExit flags
 * on the activity decide which branch runs, and each of these branches clears its flag so it runs
 * only once per setting.
 */
package app.callbacks2

import android.view.View
import android.view.ViewTreeObserver
import app.buffer.StringCipher
import app.devices.LogUtil as MmapLogWriter
import binding.SettingsBinding
import remote.control.tv.firetv.firestick.activity.ActivityFeedback

class FeedbackLayoutListener(val feedback: ActivityFeedback) : ViewTreeObserver.OnGlobalLayoutListener {

    // The first layout records the height; a later, shorter layout scrolls to the bottom
    override fun onGlobalLayout() {
        when {
            feedback.autoScroll -> {
                feedback.autoScroll = false
                // lastPosition holds a measured height, not a scroll offset, and the later
                // comparison depends on that.
                feedback.lastPosition = feedback.binding.scrollContainer.measuredHeight
                MmapLogWriter.logActivity(StringCipher.BillingBridge.decodeString("", "") + feedback.autoScroll + "," + feedback.lastPosition)
            }
            // RadioGroupListener sets this flag. The pass after a radio choice just clears it, so
            // picking an option does not lead to a scroll check.
            feedback.pendingExit -> {
                feedback.pendingExit = false
            }
            else -> {
                val contentHeight: Int = feedback.binding.scrollContainer.measuredHeight
                MmapLogWriter.logActivity(StringCipher.BillingBridge.decodeString("", "") + feedback.autoScroll + "," + feedback.lastPosition + "," + contentHeight)
                // Example: baseline 1200 and current height 800 gives 800 < 1200, so it scrolls
                // down. An equal or greater height leaves the scroll position alone.
                if (contentHeight < feedback.lastPosition) {
                    MmapLogWriter.logActivity(StringCipher.BillingBridge.decodeString("", ""))
                    feedback.binding.scrollContainer.fullScroll(View.FOCUS_DOWN)
                }
            }
        }
    }
}
