package app.api

import android.widget.Toast

/** The one toast the app shows, with the text and time it was last shown. */
object ToastUtil {
    var toast: Toast? = null
    var currentTime: Long = 0L
    var lastShowTime: Long = 0L
    var lastText: String? = null
}
