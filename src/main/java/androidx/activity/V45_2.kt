package androidx.activity

import remote.control.tv.firetv.firestick.activity.BrowserActivity

/** The app's runnable of several small tasks, chosen by [kind], on [target]. */
class V45_2(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            3 -> {
                val activity = target as BrowserActivity
                activity.openSearchResults(activity.pendingUrl)
            }
        }
    }
}
