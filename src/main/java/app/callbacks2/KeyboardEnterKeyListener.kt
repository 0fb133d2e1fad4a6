/*
 * Key listener for the keyboard input screen. Only the Enter and Search branch returns true, so
 * Delete and every other key are still passed on to the view's own handling.
 */
package app.callbacks2

import android.view.KeyEvent
import android.view.View
import app.firetv.net.ApiClient
import remote.control.tv.firetv.firestick.activity.KeyboardInputActivity

class KeyboardEnterKeyListener(val activity: KeyboardInputActivity) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        var result = false

        // Enter or search closes the keyboard; delete is forwarded on key down
        when {
            keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH -> {
                activity.finish()
                result = true
            }
            // With the ACTION_DOWN check, a single press triggers the sync once, since one press
            // sends both a down and an up event.
            keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN -> {
                activity.isSubmitting = true
                val client: ApiClient = ApiClient.instance
                ApiClient.syncDevice()
            }
        }
        return result
    }
}
