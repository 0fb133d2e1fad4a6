/*
 * Sets up TLS on sockets of one platform class by calling that class's methods through reflection:
 * configure turns on session tickets, sets the hostname and offers the ALPN protocol list, and
 * getSelectedProtocol reads back the negotiated name. Both calls leave sockets of other classes
 * alone, and reflection failures are rethrown as AssertionError.
 */
package app.compat

import java.lang.reflect.InvocationTargetException
import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import app.platform.Platform

/**
 * Configures sockets of [sslSocketClass] (an OpenSSL socket class of the platform) through its
 * session-ticket, hostname and ALPN methods, found by reflection.
 */
open class SocketAdapter(private val sslSocketClass: Class<in SSLSocket>) : SocketPlatform {
    /**
     * These are looked up at construction, so a class lacking any of these methods fails with
     * NoSuchMethodException; setUseSessionTickets is searched only among the class's own declared
     * methods.
     */
    private val methods = ReflectedMethods(
        sslSocketClass.getDeclaredMethod("setUseSessionTickets", Boolean::class.javaPrimitiveType),
        sslSocketClass.getMethod("setHostname", String::class.java),
        sslSocketClass.getMethod("getAlpnSelectedProtocol")
    )
    private val setAlpnProtocols = sslSocketClass.getMethod("setAlpnProtocols", ByteArray::class.java)

    override fun getSelectedProtocol(socket: SSLSocket): String? {
        if (!matchesSocket(socket)) return null
        return try {
            (methods.getAlpnSelectedProtocol.invoke(socket) as ByteArray?)?.toString(Charsets.UTF_8)
        } catch (e: IllegalAccessException) {
            throw AssertionError(e)
        } catch (e: InvocationTargetException) {
            throw AssertionError(e)
        }
    }

    override fun isAvailable(): Boolean = true

    override fun configure(socket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        if (!matchesSocket(socket)) return
        try {
            methods.setUseSessionTickets.invoke(socket, true)
            if (hostname != null) methods.setHostname.invoke(socket, hostname)
            // ALPN wants each protocol name prefixed with its length in one byte.
            val names = Platform.Protocols.protocolEncoder(protocols)
            val out = java.io.ByteArrayOutputStream()
            // Each name becomes its length byte and then its ASCII bytes, so h2 and http/1.1 give
            // 2, h, 2, then 8 followed by the eight characters.
            for (name in names) {
                out.write(name.length)
                out.write(name.toByteArray(Charsets.US_ASCII))
            }
            setAlpnProtocols.invoke(socket, out.toByteArray())
        } catch (e: IllegalAccessException) {
            throw AssertionError(e)
        } catch (e: InvocationTargetException) {
            throw AssertionError(e)
        }
    }

    override fun matchesSocket(socket: SSLSocket): Boolean = sslSocketClass.isInstance(socket)
}
