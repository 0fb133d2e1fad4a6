package app.ads

import adconfig.DeviceConfiguration

/** Holds the ad request configuration in force; the ad service, once bound, reads it. */
class AdConfigStore {
    val lock = Any()
    var configuration: DeviceConfiguration? = null
    var service: Any? = null

    companion object {
        private val store = AdConfigStore()

        @JvmStatic
        fun getInstance(): AdConfigStore = store
    }
}
