package status

/** A connection status of the TV: [state] (1 connected, 2 failed, 3 stopped, 7 disconnected, 8 network lost), the TV's address and name, and a reason [code]. */
class ConnectStatus(val state: Int, val ipAddress: String?, val name: String?, val code: Int)
