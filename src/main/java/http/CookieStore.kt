package http

import okhttp3.HttpUrl

/** Keeps the cookies of HTTP responses and gives them back for requests. */
interface CookieStore {
    fun loadForRequest(url: HttpUrl): List<*>

    fun saveFromResponse(url: HttpUrl, list: List<*>)
}
