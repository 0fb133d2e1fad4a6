package theme

import android.app.Activity
import androidx.core.view.WindowCompat

/** Light status bar icons, for a screen on a dark background. */
object ThemeSetup {
    @JvmStatic
    fun init(activity: Activity) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = false
    }
}
