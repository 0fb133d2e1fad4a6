package app.task2

import app.api.Event
import app.api.EventQueue

/** What page scripts report to the app, handled on the main thread. */
class JsMessages {
    /** A video a page reported: it joins the found-media list the same way as the links the page client finds. */
    class VideoTask(val url: String?, val referer: String?, val title: String?) : Runnable {
        override fun run() {
            EventQueue.instance!!.dispatch(Event(url, referer, title))
        }
    }
}
