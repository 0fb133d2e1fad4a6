/*
 * Glide lifecycle listener that, on destroy, sets its manager's index back to -1 so the next
 * showNext starts from the first entry.
 */
package ads.lifecycle

import com.bumptech.glide.manager.LifecycleListener

class LifecycleResetCallback(val owner: AdShowManager) : LifecycleListener {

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
