package app.api

import app.sellero.MediaInfo2

/** A media link found on a page: its address, the page it came from and its title. */
class Event(val url: String?, val referer: String?, val title: String?)

/** Hands the media links found on pages on to the found-media list. */
class EventQueue {
    fun dispatch(event: Event) {
        val url = event.url ?: return
        val headers = if (event.referer != null) mapOf("Referer" to event.referer) else null
        ItemQueue.getInstance().append(RequestConfig.createRequest(RequestConfig("", event.title, event.referer, headers), url, headers, event.title))
    }

    companion object {
        @JvmStatic
        val instance: EventQueue? = EventQueue()
    }
}
