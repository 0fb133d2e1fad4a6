/*
 * Accepts every hostname during TLS checks by returning true without looking at the hostname or
 * the session.
 */
package app.util2;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class TrustAllHostnameVerifier implements HostnameVerifier {
    /**
     * 禁用证书主机名校验。
     */
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return true;
    }
}
