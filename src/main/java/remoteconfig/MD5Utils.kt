package remoteconfig

import java.security.MessageDigest

/** MD5 digests as lower-case hex. */
object MD5Utils {
    @JvmStatic
    fun getMD5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
