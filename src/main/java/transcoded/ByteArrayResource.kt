package transcoded

import resources.ResourceHolder

/** A resource of bytes. */
class ByteArrayResource(private val bytes: ByteArray) : ResourceHolder {
    override fun get(): Any = bytes
}
