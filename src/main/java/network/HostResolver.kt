package network

import java.net.InetAddress

/** Resolves a host name to its addresses. */
interface HostResolver {
    fun resolveHost(hostname: String): List<InetAddress>
}
