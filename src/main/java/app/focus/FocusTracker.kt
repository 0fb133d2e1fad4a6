package app.focus

import android.app.Activity

/**
 * Called with the host activity at the start of the remote screen's handlers (ClipGuard, ColorTracker, GestureGuard,
 * Haptics, MenuBuilder, ScreenOverlay, PowerMonitor, ViewRecycler, ScrollHelper, SessionClock, TimerService,
 * TouchGuard, ViewTracker and VibrationGuard are its other names there). Nothing in the app shows it holding
 * anything to release.
 */
object FocusTracker {
    @JvmStatic
    fun release(activity: Activity) {
    }
}
