package app.task2

import app.api.PageHandler

/** Keeps a script read for the browser (kind 5: the video-grab script). */
class ResultAdapter(private val kind: Int) : PageHandler.Callback {
    override fun onResult(result: String?) {
        when (kind) {
            5 -> PageHandler.currentTitle = result
        }
    }
}
