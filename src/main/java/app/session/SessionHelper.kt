package app.session

import android.app.Activity

/**
 * Called when the user starts a connection from the device list (enter) and after a bonus-time tap (refresh).
 * Nothing in the app shows it holding or changing anything.
 */
object SessionHelper {
    @JvmStatic
    fun enter(activity: Activity) {
    }

    @JvmStatic
    fun refresh(activity: Activity) {
    }
}
