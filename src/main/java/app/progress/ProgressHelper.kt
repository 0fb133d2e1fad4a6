package app.progress

import android.app.Activity

/** Called with the activity by the cast player screens; nothing in the code shows what else it does, so it does nothing. */
object ProgressHelper {
    @JvmStatic
    fun refresh(activity: Activity) {
    }
}
