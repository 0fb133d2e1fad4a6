package http.connection

import java.security.cert.X509Certificate

/** Returns the peer certificates of the connection's handshake as X.509 certificates. */
class PeerCertificatesProvider(private val connection: RealConnection) : () -> List<X509Certificate> {

  override fun invoke(): List<X509Certificate> = connection.handshake!!.peerCertificates.map { it as X509Certificate }
}
