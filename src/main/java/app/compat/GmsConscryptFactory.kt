/*
 * Recognizes sockets from the Google Play services Conscrypt package by class name. It wraps each
 * matching socket in a SocketAdapter built on its OpenSSLSocketImpl ancestor class.
 */
package app.compat

import javax.net.ssl.SSLSocket

class GmsConscryptFactory internal constructor() : DelegatingSocketPlatform.Factory {
    private val packageName = "com.google.android.gms.org.conscrypt"

    override fun matchesSocket(socket: SSLSocket): Boolean {
        // The trailing dot keeps classes from packages that merely share this prefix from
        // matching.
        return socket.javaClass.name.startsWith(packageName + ".", false)
    }

    override fun createPlatform(socket: SSLSocket): SocketPlatform {
        var possibleClass: Class<*> = socket.javaClass

        // Walks up the class hierarchy until the OpenSSLSocketImpl class is found
        while(possibleClass.simpleName!="OpenSSLSocketImpl") {
            // Reaching the top of the hierarchy without that simple name throws AssertionError.
            possibleClass = possibleClass.superclass ?: throw AssertionError(
                "No OpenSSLSocketImpl superclass of socket of type ${socket.javaClass}"
            )
        }
            return SocketAdapter(possibleClass as Class<in SSLSocket>)
    }
}
