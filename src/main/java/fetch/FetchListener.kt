package fetch

import app.firetv.net.EngineRegistry
import app.firetv.net.UrlFetchTask

/** Hands the name the TV's description gave, or "" when the fetch failed, to the request waiting for it. */
class FetchListener : UrlFetchTask.FetchCallback {
    override fun onError(e: Exception) {
        EngineRegistry.deliverResult("")
    }

    override fun onResult(title: String) {
        EngineRegistry.deliverResult(title)
    }
}
