package app.startup

import android.app.Activity

/** Called with the activity by the cast player screens (AsyncProgress, CastHintHelper, Launcher, ActivityLauncher and Migration are its other names there); nothing in the code shows what else it does, so it does nothing. */
object ActivityInit {
    @JvmStatic
    fun attach(activity: Activity) {
    }
}
