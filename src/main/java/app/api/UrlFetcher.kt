package app.api

import app.sellero.AppExecutors
import okhttp3.OkHttpClient
import app.task.ArgRunnable

/**
 * Schedules a fetch by wrapping the URL, headers and callback in an ArgRunnable and running it on
 * the background executor; fetchUrl returns immediately.
 */
object UrlFetcher {
    val sharedQueue = OkHttpClient()
    @JvmStatic fun fetchUrl(url: String, headers: Map<String, String>?, callback: ResponseCallback?) {
        AppExecutors.INSTANCE.runInBackground(
            ArgRunnable(url, headers, callback, 1)
        )
    }
}
