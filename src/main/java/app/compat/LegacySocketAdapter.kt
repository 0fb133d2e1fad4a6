/*
 * Builds a SocketAdapter for the given socket class; only sslSocketClass reaches the superclass
 * constructor.
 */
package app.compat

import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

class LegacySocketAdapter(
    sslSocketClass: Class<in SSLSocket>,
    sslSocketFactoryClass: Class<in SSLSocketFactory>,
    paramClass: Class<*>
) : SocketAdapter(sslSocketClass)
