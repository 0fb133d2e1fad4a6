package http.connection

import okhttp3.Handshake

/** A connection to a server; [handshake] is its TLS handshake, or null for plain HTTP. */
class RealConnection(
  @JvmField var handshake: Handshake? = null
)
