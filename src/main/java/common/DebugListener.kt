package common

/** Gives the measurement settings in force. */
interface DebugListener {
    fun getMeasurementSettings(): Any?
}
