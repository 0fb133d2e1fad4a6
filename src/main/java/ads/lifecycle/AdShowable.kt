/*
 * Queue step: a Glide lifecycle listener that can also be told to show itself.
 */
package ads.lifecycle

import com.bumptech.glide.manager.LifecycleListener

interface AdShowable : LifecycleListener {

    fun show()
}
