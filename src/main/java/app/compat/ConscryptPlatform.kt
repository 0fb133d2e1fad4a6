/*
 * Applies TLS settings through the Conscrypt API to sockets that Conscrypt reports as its own. It
 * also reads the negotiated application protocol back from those sockets. Other sockets are left
 * untouched and yield a null protocol. FACTORY lets DelegatingSocketPlatform create an instance
 * lazily once Conscrypt support is confirmed.
 */
package app.compat

import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt
import app.platform.ConscryptSupport
import app.platform.Platform
import okhttp3.Protocol

class ConscryptPlatform : SocketPlatform {
    override fun getSelectedProtocol(socket: SSLSocket): String? {
        return if (matchesSocket(socket)) Conscrypt.getApplicationProtocol(socket) else null
    }

    override fun isAvailable(): Boolean {
        return ConscryptSupport.isSupported
    }

    override fun configure(socket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        if (matchesSocket(socket)) {
            // Session tickets are enabled, then the protocol list is encoded by Platform.Protocols
            // and set as the socket's application protocols.
            Conscrypt.setUseSessionTickets(socket, true)
            val protocols = Platform.Protocols.protocolEncoder(protocols).toTypedArray()
            Conscrypt.setApplicationProtocols(socket, protocols)
        }
    }

    override fun matchesSocket(socket: SSLSocket): Boolean {
        return Conscrypt.isConscrypt(socket)
    }

    companion object {
        val FACTORY: DelegatingSocketPlatform.Factory = object : DelegatingSocketPlatform.Factory {

            // Because && short-circuits, isConscrypt is not called when ConscryptSupport reports
            // Conscrypt unavailable.
            override fun matchesSocket(socket: SSLSocket): Boolean =
                ConscryptSupport.isConscryptAvailable() && Conscrypt.isConscrypt(socket)

            override fun createPlatform(socket: SSLSocket): SocketPlatform {
                return ConscryptPlatform()
            }
        }
    }
}
