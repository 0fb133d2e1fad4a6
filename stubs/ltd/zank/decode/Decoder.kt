// Stand-in for the publisher's native string decoder (its .so isn't to be had): it loads nothing, reports not loaded, decodes nothing.
package ltd.zank.decode

object Decoder {
    /** No native library is loaded here. */
    @JvmField
    val nativeLoaded: Boolean = false

    @JvmStatic
    val isLoaded: Boolean
        get() = nativeLoaded

    /** The native method of the absent library: calling it fails as an unlinked native method does. */
    @JvmStatic
    external fun decodeBytesNative(nonce: String, key: String): ByteArray
}
