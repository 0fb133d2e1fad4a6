package app.api

import app.sellero.EventBus.AppExecutors
import app.http.HttpClient
import app.task.ArgRunnable

object UrlFetcher {
    val queue = HttpClient()
    fun fetchUrl(url: String, headers: Map<String, String>?, callback: ResponseCallback?) {
        AppExecutors.runInBackground(
            ArgRunnable(url, headers, callback, 1)
        )
    }
}
