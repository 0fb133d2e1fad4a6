package androidx.activity

import remote.control.tv.firetv.firestick.activity.BrowserActivity

/** The app's runnable of several small tasks, chosen by [kind], on [target]. */
class aHw_2(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            4 -> {
                val activity = target as BrowserActivity
                activity.urlInput?.requestFocus()
                activity.setSearchInputVisible(true)
            }
        }
    }
}
