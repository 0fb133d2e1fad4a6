package app.platform

import okhttp3.Protocol

object Platform {
    object Protocols {
        /** The ALPN names of [protocols]; HTTP/1.0 has none, so it is left out. */
        @JvmStatic
        fun protocolEncoder(protocols: List<Protocol>): List<String> =
            protocols.filter { it != Protocol.HTTP_1_0 }.map { it.toString() }
    }
}
