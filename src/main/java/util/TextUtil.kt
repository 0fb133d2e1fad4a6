package util

import java.net.URLEncoder

object TextUtil {
    /** URL-encodes a path so it fits in one segment of the media server's URLs. */
    @JvmStatic
    fun encode(text: String?): String = URLEncoder.encode(text ?: "", "UTF-8")
}
