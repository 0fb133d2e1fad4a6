package app.api

/** Undoes the escaping of links written inside JSON or script strings. */
object UrlExtractorHelper {
    @JvmStatic
    fun unescapeJson(text: String?): String {
        if (text == null) return ""
        return text.replace("\\/", "/").replace("\\u0026", "&").replace("\\u003d", "=").replace("\\\"", "\"")
    }
}
