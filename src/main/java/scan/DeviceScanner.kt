package scan

import com.connectsdk.discovery.DiscoveryManager

/** Starts the search for TVs and tells its listeners whether a search runs. */
class DeviceScanner {
    interface Listener {
        fun onStateChanged(scanning: Boolean)
    }

    val listeners = ArrayList<Listener>()

    var currentState = false
        private set

    fun start() {
        DiscoveryManager.getInstance().start()
        currentState = true
        for (listener in ArrayList(listeners)) listener.onStateChanged(true)
    }

    companion object {
        @JvmStatic
        val instance = DeviceScanner()
    }
}
