package androidx.appcompat.widget

import app.util2.hide
import consent2.GdprCallback
import remote.control.tv.firetv.firestick.activity.IapActivity

/** The app's runnable of several small tasks, chosen by [kind], on [target]. */
class zp_2(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // the consent form is still loading: tell the caller it has started (it shows its progress)
            2 -> (target as GdprCallback).onStart()
            // the plans screen's progress bar, hidden once it has shown long enough
            3 -> (target as IapActivity).binding.progressBar.hide()
        }
    }
}
