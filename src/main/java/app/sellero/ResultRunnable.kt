package app.sellero

import remote.control.tv.firetv.firestick.cast.PlaylistLoader

/** The app's merged runnable of results handed back on the main thread; [kind] selects which. */
class ResultRunnable(val target: Any, val result: Any?, val item: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // a playlist has been downloaded: hand it to the waiting callback
            0 -> (target as ResultCallback<*, *>).onResult(result as PlaylistLoader.LoadResult?, null)
        }
    }
}
