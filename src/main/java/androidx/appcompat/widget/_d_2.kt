package androidx.appcompat.widget

import android.app.Activity
import app.cachekey.PageKeyProvider

/** The app's merged runnable; [kind] selects the job. 2: the splash starts loading its full-screen ad once laid out. */
class _d_2(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> PageKeyProvider.Holder.instance.loadAd(target as Activity)
        }
    }
}
