package app.util2

import android.content.Context
import app.buffer.BillingBridge
import app.prefs.PrefsHelper

/** Stores the rate dialog's level (RatingDialogHelper.level) under the key it is read from. */
class PreferenceSaver(val context: Context) : Runnable {
    override fun run() {
        synchronized(PrefsHelper::class.java) {
            PrefsHelper.getPrefs(context).edit().putInt(BillingBridge.decodeString("", ""), RatingDialogHelper.level).apply()
        }
    }
}
