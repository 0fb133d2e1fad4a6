package app.api

import java.util.regex.Pattern

/** Picks the first media link out of a page's text. */
class UrlExtractor {
    fun process(text: String?, title: String?, userAgent: String?, cookie: String?): String? {
        if (text == null) return null
        val matcher = MEDIA_URL.matcher(text)
        return if (matcher.find()) matcher.group() else null
    }

    companion object {
        private val MEDIA_URL = Pattern.compile("https?://[^\"'\\s<>]+?\\.(?:m3u8|mp4|webm|mpd)(?:\\?[^\"'\\s<>]*)?")
    }
}
