package app.firetv.net

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import app.control.ResultCallback

/**
 * Holds the current [UrlFetchTask] and the [ResultCallback] waiting
 * for its outcome.
 */
object EngineRegistry {

    /** current background download task */
    @SuppressLint("StaticFieldLeak")
    var currentTask: UrlFetchTask? = null

    /** callback awaiting the result of [currentTask] */
    var pendingCallback: ResultCallback<String>? = null

    /** shared main-thread handler */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Cancels the current task, drops pending main-thread work, passes
     * [result] to the pending callback via [ResultCallback.onResultDelayed],
     * and clears it.
     */
    @Synchronized
    fun deliverResult(result: String) {
        currentTask?.cancel()
        currentTask = null
        mainHandler.removeCallbacksAndMessages(null)
        pendingCallback?.onResultDelayed(result)
        pendingCallback = null
    }
}
