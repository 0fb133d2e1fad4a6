package ads.lifecycle

import observer.LifecycleCallback

interface AdShowable : LifecycleCallback {

    fun show()
}
