/*
 * Debug menu action that posts a notification through NotificationHelper and ignores the clicked
 * view.
 */
package app.callbacks2

import android.view.View
import app.iptv.DebugAdapter
import app.util2.NotificationHelper

class DebugResetClick : DebugAdapter.DefaultDebugListener() {
    override fun onClick(view: View) {
        NotificationHelper.showNotification()
    }
}
