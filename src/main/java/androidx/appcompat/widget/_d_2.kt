package androidx.appcompat.widget

import android.app.Activity
import app.cachekey.PageKeyProvider
import app.cast.mediacontrol.PhotoCastFragment
import app.iptv.ImagePagerAdapter

/** The app's merged runnable; [kind] selects the job. 2: the splash starts loading its full-screen ad once laid out. */
class _d_2(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> PageKeyProvider.Holder.instance.loadAd(target as Activity)
            // the photo screen was recreated: the shown photo gets its saved rotation back
            6 -> (target as PhotoCastFragment).apply {
                rotatedView = (binding.viewPager.adapter as ImagePagerAdapter).primaryView
                rotatedView?.rotation = savedRotation.toFloat()
            }
        }
    }
}
