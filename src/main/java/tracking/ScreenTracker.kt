/*
 * Sends a screen_view event through EventTracker, so its on/off setting applies, with the
 * activity's simple class name as value, from one shared instance.
 */
package tracking

import android.app.Activity

/** Tells analytics which screen is shown. */
class ScreenTracker private constructor() {
    fun track(activity: Activity) = EventTracker.track(activity, "screen_view", activity.javaClass.simpleName)

    companion object {
        private val instance = ScreenTracker()

        @JvmStatic
        fun getInstance(): ScreenTracker = instance
    }
}
