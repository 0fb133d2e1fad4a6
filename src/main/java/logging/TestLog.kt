package logging

import android.util.Log
import diagnostics.DebugFlags

/** A test log line under [tag], written only while the debug flag is on. */
fun logTestMessage(tag: String, message: String) {
    if (DebugFlags.debug) {
        Log.d(tag, message)
    }
}
