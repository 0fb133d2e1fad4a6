package app.api

import java.util.regex.Pattern

/** Finds the media links a page's script assigns, and readies page text for link search. */
object HtmlUtil {
    private val ASSIGNED_URL = Pattern.compile("[=:]\\s*[\"'](https?://[^\"'\\s]+?\\.(?:m3u8|mp4|webm|mpd)(?:\\?[^\"'\\s]*)?)[\"']")

    @JvmStatic
    fun collectAssignedUrls(html: String?, queue: EventQueue, pageUrl: String?) {
        if (html == null) return
        val matcher = ASSIGNED_URL.matcher(html)
        while (matcher.find()) {
            queue.dispatch(Event(matcher.group(1), pageUrl, null))
        }
    }

    @JvmStatic
    fun encodeUrl(text: String): String = text.replace(" ", "%20")
}
