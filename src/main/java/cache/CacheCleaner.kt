package cache

import android.app.Activity
import registry.BridgeRegistry

/** Forgets the error listener of an earlier purchase. */
object CacheCleaner {
    @JvmStatic
    fun reset(activity: Activity) {
        BridgeRegistry.getInstance().bridge = null
    }
}
