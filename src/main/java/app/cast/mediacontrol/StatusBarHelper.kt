package app.cast.mediacontrol

import androidx.fragment.app.Fragment
import statusbar.StatusBarHeight

/** The status bar's height, for a screen that draws behind it and keeps its header below it. */
object StatusBarHelper {
    @JvmStatic
    fun getStatusBarHeight(fragment: Fragment): Int = StatusBarHeight(fragment.requireContext()).height
}
