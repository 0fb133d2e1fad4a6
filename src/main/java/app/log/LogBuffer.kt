/*
 * Collects diagnostic lines in one shared in-memory StringBuilder. appendLine and appendDebugLine
 * behave identically: they do nothing until enabled is set true, and any exception from appending
 * is printed and swallowed.
 */
package app.log

object LogBuffer {

    val buffer:StringBuilder = StringBuilder()

    var enabled:Boolean = false


    fun appendLine(content: String) {
        if (!enabled) {
            return
        }
        try {
            buffer.append(content).append("\n")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun appendDebugLine(content: String) {
        if (!enabled) {
            return
        }
        try {
            buffer.append(content).append("\n")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
