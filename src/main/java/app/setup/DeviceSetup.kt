package app.setup

import android.content.Context

/**
 * Called with the app context before each request to the TV is built (AuthSetup, CacheSetup, PrefsSetup and
 * SessionSetup are its other names). Nothing in the app shows it holding or changing anything.
 */
object DeviceSetup {
    @JvmStatic
    fun setup(context: Context) {
    }
}
