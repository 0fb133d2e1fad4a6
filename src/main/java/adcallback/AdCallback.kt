package adcallback

import android.content.Context

/** What an ad loader tells its owner: loaded, failed, clicked, closed, and whether it could be shown. */
interface AdCallback {
    fun onLoaded(context: Context?)

    fun onError(message: String?)

    fun onClicked()

    fun onClosed()

    fun onShown(shown: Boolean)
}
