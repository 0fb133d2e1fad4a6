package androidx.appcompat.widget

import app.api.ResponseCallback

/** The app's runnable of small callback tasks, chosen by [kind], on [target]. */
class CallbackTask(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // a URL fetch that failed: its callback hears of the error on the main thread
            4 -> (target as ResponseCallback).onError()
        }
    }
}
