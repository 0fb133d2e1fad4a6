package app.util2

import app.devices.MmapLogWriter

object AppLogger {
    fun log(message: String) {
        MmapLogWriter.logCategory(message, "")
    }
}
