/*
 * On every global layout pass, measures the activity's visible window frame and stores its height
 * in lastVisibleHeight, so the next pass has the previous height to compare against.
 */
package app.callbacks2

import android.graphics.Rect
import android.view.ViewTreeObserver
import app.buffer.StringCipher
import remote.control.tv.firetv.firestick.activity.ActivityFeedback

class KeyboardLayoutListener(
    val activity: ActivityFeedback,
) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        ActivityFeedback.DEFAULT_INDEX
        StringCipher.BillingBridge.decodeString("", "")
            Rect().apply {
                activity.window.decorView.getWindowVisibleDisplayFrame(this)
                if (activity.lastVisibleHeight > this.height()) {
                    this.height()
                }
                activity.lastVisibleHeight = this.height()
            }
    }
}
