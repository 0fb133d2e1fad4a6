package app.task2

import app.api.PageHandler

/** Keeps a script read for the browser (kind 4: the common script). */
class ResultCallback(private val kind: Int) : PageHandler.Callback {
    override fun onResult(result: String?) {
        when (kind) {
            4 -> PageHandler.currentUrl = result
        }
    }
}
