/*
 * Passes each message straight to the aliased log writer's logCategory call.
 */
package app.util2

import app.devices.LogUtil as MmapLogWriter

object AppLogger {
    fun log(message: String) {
        MmapLogWriter.logCategory(message, "")
    }
}
