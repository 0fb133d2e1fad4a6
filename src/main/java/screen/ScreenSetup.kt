package screen

import android.app.Activity
import android.graphics.Color
import androidx.core.view.WindowCompat

/** Lets a screen draw behind a transparent status bar (its layout leaves the status bar's height free). */
object ScreenSetup {
    @JvmStatic
    fun init(activity: Activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        activity.window.statusBarColor = Color.TRANSPARENT
    }
}
