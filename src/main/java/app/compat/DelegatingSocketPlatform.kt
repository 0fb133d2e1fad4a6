/*
 * Defers to a SocketPlatform that a Factory creates on first use, for the first socket the factory
 * accepts. Until then, protocol queries return null and configure does nothing.
 */
package app.compat

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

class DelegatingSocketPlatform(private val factory: Factory) : SocketPlatform {
    /**
     * Once set, this delegate is reused for every later socket, including ones the factory would
     * not match.
     */
    private var delegate: SocketPlatform? = null

    override fun getSelectedProtocol(socket: SSLSocket): String? {
        return getDelegate(socket)?.getSelectedProtocol(socket)
    }

    /**
     * Reports true whether or not a delegate can ever be created.
     */
    override fun isAvailable(): Boolean {
        return true
    }

    override fun configure(
        socket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        getDelegate(socket)?.configure(socket, hostname, protocols)
    }

    override fun matchesSocket(socket: SSLSocket): Boolean {
        return factory.matchesSocket(socket)
    }

    /**
     * Synchronized so that concurrent first calls create at most one delegate.
     */
    @Synchronized
    private fun getDelegate(socket: SSLSocket): SocketPlatform? {
        if (delegate == null && factory.matchesSocket(socket)) {
            delegate = factory.createPlatform(socket)
        }
        return delegate
    }

    interface Factory {

        fun matchesSocket(socket: SSLSocket): Boolean

        fun createPlatform(socket: SSLSocket): SocketPlatform
    }
}
