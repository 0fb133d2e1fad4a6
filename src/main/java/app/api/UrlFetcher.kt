package app.api

import app.sellero.AppExecutors
import okhttp3.OkHttpClient as HttpClient
import app.task.ArgRunnable

object UrlFetcher {
    val sharedQueue = HttpClient()
    @JvmStatic fun fetchUrl(url: String, headers: Map<String, String>?, callback: ResponseCallback?) {
        AppExecutors.INSTANCE.runInBackground(
            ArgRunnable(url, headers, callback, 1)
        )
    }
}
