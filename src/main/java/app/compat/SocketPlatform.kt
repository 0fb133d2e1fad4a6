package app.compat

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

interface SocketPlatform {

    /**
     * Returns the negotiated protocol, if any.
     */
    fun getSelectedProtocol(socket: SSLSocket): String?

    /**
     * Returns true if this platform is available.
     */
    fun isAvailable(): Boolean

    /**
     * Configures TLS extensions on [socket].
     *
     * @param protocols the protocols to configure.
     */
    fun configure(
        socket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    )

    fun matchesSocket(socket: SSLSocket): Boolean
}
