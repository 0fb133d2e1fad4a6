package model

/** A TV's address and name, as kept for the next start. */
data class DeviceInfo(val ipAddress: String, val name: String)
