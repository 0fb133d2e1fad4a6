package ads.lifecycle

import com.bumptech.glide.manager.LifecycleListener as LifecycleCallback

interface AdShowable : LifecycleCallback {

    fun show()
}
