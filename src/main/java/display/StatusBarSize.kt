package display

import android.content.Context

/** The height of the system status bar in pixels, from the platform's own dimension (0 where it has none). */
class StatusBarSize(context: Context) {
    val height: Int

    init {
        val res = context.resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        height = if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
