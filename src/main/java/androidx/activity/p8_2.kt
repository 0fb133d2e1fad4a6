package androidx.activity

import app.cast.mediacontrol.PhotoCastFragment

/** The app's runnable of several small tasks on [target], chosen by [kind]. */
class p8_2(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // a page change that came too soon after the last one: select the page the pager shows now
            7 -> (target as PhotoCastFragment).let { it.selectPage(it.binding.viewPager.currentItem) }
        }
    }
}
