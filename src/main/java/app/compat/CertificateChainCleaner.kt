/*
 * Cleans a server certificate chain by delegating to Android's X509TrustManagerExtensions, which
 * validates it for the hostname and returns the trusted chain. Validation failures are rethrown as
 * SSLPeerUnverifiedException with the original exception as cause. Equality and hashing follow the
 * identity of the wrapped trust manager.
 */
package app.compat

import android.net.http.X509TrustManagerExtensions
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

class CertificateChainCleaner(
    private val trustManager: X509TrustManager,
    private val extensions: X509TrustManagerExtensions
) : Net.CertificateCleaner() {
    @Throws(SSLPeerUnverifiedException::class)
    override fun cleanChain(
        hostname: String,
        chain: List<X509Certificate>
    ): List<X509Certificate> {
        val certificates = chain.toTypedArray<X509Certificate>()

        try {
            // The auth type passed is fixed to RSA for every chain.
            return extensions.checkServerTrusted(
                certificates, "RSA", hostname
            )
        } catch (secFe: CertificateException) {
            val ssle =
                SSLPeerUnverifiedException(secFe.message)
            ssle.initCause(secFe)
            throw ssle
        }

    }

    /**
     * Two cleaners are equal only when they wrap the same trust manager instance, matching the
     * identity hash used by hashCode.
     */
    override fun equals(other: Any?): Boolean {
        return other is CertificateChainCleaner && other.trustManager === trustManager
    }

    override fun hashCode(): Int {
        return System.identityHashCode(trustManager)
    }
}
