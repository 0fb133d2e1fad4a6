package statusbar

import android.content.Context

/** The height of the system status bar, for the views that stand in for it at the top of a screen. */
class StatusBarHeight(context: Context) {
    @JvmField
    val height: Int

    init {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        height = if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
