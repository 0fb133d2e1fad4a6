package androidx.appcompat.widget

import app.util2.hide
import remote.control.tv.firetv.firestick.activity.IapActivity

/** The app's runnable of several small tasks, chosen by [kind], on [target]. */
class zp_2(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // the plans screen's progress bar, hidden once it has shown long enough
            3 -> (target as IapActivity).binding.progressBar.hide()
        }
    }
}
