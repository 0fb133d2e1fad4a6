/*
 * Bundles an API key, base URL, endpoint and headers with a set of regex patterns compiled from
 * decoded strings. The patterns are built on each construction. JsonResponseHandler2 reads
 * jsonPattern, headers and endpoint from an instance. The companion builds MediaInfo2 objects from
 * a URL, headers and title.
 */
package app.api

import app.buffer.StringCipher
import app.sellero.MediaInfo2
import java.util.regex.Pattern

class RequestConfig(
    @JvmField val apiKey: String,
    @JvmField val baseUrl: String?,
    @JvmField val endpoint: String?,
    @JvmField val headers: Map<String, String>?
) {
    // Pre-compiled patterns
    @JvmField val titlePattern = Pattern.compile(StringCipher.decodeString("",""))
    /**
     * Every pattern is decoded and compiled per instance, so each new config repeats that work.
     */
    @JvmField val authorPattern = Pattern.compile(StringCipher.decodeString("",""))
    @JvmField val linkPattern = Pattern.compile(StringCipher.decodeString("",""))
    @JvmField val resultPattern = Pattern.compile(StringCipher.decodeString("",""))
    val tt = Pattern.compile(StringCipher.decodeString("",""))
    val ttt = Pattern.compile(StringCipher.decodeString("",""))
    val s = Pattern.compile(StringCipher.decodeString("",""))
    val ss = Pattern.compile(StringCipher.decodeString("",""))
    @JvmField val pagePattern = Pattern.compile(StringCipher.decodeString("",""))
    @JvmField val datePattern = Pattern.compile(StringCipher.decodeString("",""))
    @JvmField val sizePattern = Pattern.compile(StringCipher.decodeString("",""))
    /**
     * JsonResponseHandler2 takes group 1 of this pattern's first match as JSON, so the decoded
     * pattern must define at least one capturing group.
     */
    val jsonPattern = Pattern.compile(StringCipher.decodeString("",""))
    @JvmField val tagPattern = Pattern.compile(StringCipher.decodeString("",""))
    @JvmField val query = StringCipher.decodeString("","")
    val urlPattern = Pattern.compile(StringCipher.decodeString("",""))
    val extraPattern = Pattern.compile(StringCipher.decodeString("",""))
    companion object{
        // Builds a MediaInfo2 with a decoded MIME type and the given URL, headers and title,
        // storing nulls as given.
        @JvmStatic
        fun createRequest(config: RequestConfig, fullURL: String?, headers: Map<String, String>?, title: String?): MediaInfo2 {
            val defaultDuration: Long? = 0L
            val mediaInfo = MediaInfo2().apply {
                mimeType = StringCipher.decodeString("","")
                url = fullURL
                this.headers = headers
                this.title = title
                // defaultDuration is a non-null 0L, so let always runs and duration is always set
                // to 0.
                defaultDuration?.let { this.duration = it }
                thumbnailUrl = null
            }

            return mediaInfo
        }
    }
}
