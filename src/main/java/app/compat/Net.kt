package app.compat

import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException

object Net {
    /** Reduces a server's certificate chain to the chain that the trust store validates. */
    abstract class CertificateCleaner {
        @Throws(SSLPeerUnverifiedException::class)
        abstract fun cleanChain(hostname: String, chain: List<X509Certificate>): List<X509Certificate>
    }
}
