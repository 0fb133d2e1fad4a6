/*
 * Base for queue steps in which construction registers the step with the given lifecycle. Start,
 * stop and destroy default to doing nothing, and subclasses cannot override stop.
 */
package ads.lifecycle

import java.lang.ref.WeakReference
import remote.control.tv.firetv.firestick.utils.lifecycle.RemoteLifecycleLifecycle

abstract class LifecycleObserverBase(
    activity: WeakReference<*>,
    reference: WeakReference<*>,
    lifecycle: RemoteLifecycleLifecycle
) : AdShowable {

    init {
        lifecycle.register(this)
    }

    override fun onStart() {
        // Intentionally empty
    }

    final override fun onStop() {
        // Intentionally empty
    }

    override fun onDestroy() {
        // Intentionally empty
    }
}
