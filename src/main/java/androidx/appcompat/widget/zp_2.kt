package androidx.appcompat.widget

import consent2.GdprCallback

/** The app's runnable of several small tasks, chosen by [kind], on [target]. */
class zp_2(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // the consent form is still loading: tell the caller it has started (it shows its progress)
            2 -> (target as GdprCallback).onStart()
        }
    }
}
