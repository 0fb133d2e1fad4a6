/*
 * Kotlin helpers for view visibility, debounced clicks, theme-resolved background colours,
 * main-thread delays and event logging. Both showMessage and logEvent send to EventTracker and
 * DebugLog.
 */
@file:JvmName("ViewUtilsKt")

package app.util2

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes
import app.buffer.StringCipher
import lifecycle.DebugLog
import app.theme.ThemeHolder
import tracking.EventTracker
import remote.control.tv.firetv.firestick.base.BaseApp

/**
 * Bound to the main looper, so postDelayed actions run on the UI thread even when they are
 * scheduled from another thread.
 */
val mainHandler = Handler(Looper.getMainLooper())

fun View.show() {
    visibility = View.VISIBLE // Ensure visible
}

fun View.hide() {
    visibility = View.GONE
}

fun View.setVisible(visible: Boolean) {
    if (visible) show() else hide()
}

/**
 * Wraps the lambda in DebouncedClickListener and replaces any earlier click listener on the view.
 */
fun View.setOnClick(onClick: (View) -> Unit) {
    setOnClickListener(object : DebouncedClickListener() {
        override fun onDebouncedClick(view: View) {
            onClick.invoke(view)
        }
    })
}

fun showMessage(message: String) {
    logEvent(message, "")
}

fun ImageView.setBackgroundColorRes(@ColorRes colorRes: Int) {
    setBackgroundColor(ThemeHolder.theme.resolveColor(BaseApp.instance.applicationContext, colorRes))
}

fun postDelayed(action: Runnable, delayMs: Long) {
    mainHandler.postDelayed(action, delayMs)
}

fun logEvent(eventName: String, eventData: String) {
    EventTracker.track(BaseApp.instance.applicationContext, eventName, eventData)
    // An empty eventData logs only the decoded prefix and the event name; otherwise a decoded
    // separator and the data follow.
    if (eventData.isEmpty()) {
        DebugLog.log(StringCipher.decode("", "") + eventName + " ")
    } else {
        DebugLog.log(StringCipher.decode("", "") + eventName + StringCipher.decode("", "") + eventData)
    }
}
