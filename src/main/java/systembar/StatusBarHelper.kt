package systembar

import android.app.Activity

/** The height of the status bar, for screens that draw below it. */
class StatusBarHelper(activity: Activity) {
    @JvmField
    val height: Int

    init {
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        height = if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }
}
