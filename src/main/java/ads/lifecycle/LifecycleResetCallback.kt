package ads.lifecycle

import com.bumptech.glide.manager.LifecycleListener as LifecycleCallback

class LifecycleResetCallback(val owner: AdShowManager) : LifecycleCallback {

    override fun onStart() {
        // Intentionally empty
    }

    override fun onStop() {
        // Intentionally empty
    }

    override fun onDestroy() {
        owner.currentIndex = -1
    }
}
