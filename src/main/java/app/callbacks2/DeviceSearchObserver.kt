/*
 * Status observer whose behaviour is picked by kind. Kind 0 makes the keyboard screen open device
 * search on state 7. Any other kind forwards every event unchanged to the StatusHandler's
 * delegate.
 */
package app.callbacks2

import androidx.lifecycle.Observer
import status.ConnectStatus as StatusEvent
import app.status.StatusHandler
import remote.control.tv.firetv.firestick.activity.DeviceSearchActivity
import remote.control.tv.firetv.firestick.activity.KeyboardInputActivity

class DeviceSearchObserver(val target: Any, val kind: Int) : Observer<StatusEvent> {
    override fun onChanged(data: StatusEvent) {
        when (kind) {
            0 -> {
                val activity = target as KeyboardInputActivity
                data as StatusEvent
                // All other states are ignored on the keyboard screen.
                if (data.state == 7) {
                    DeviceSearchActivity.start2(activity)
                }
            }
            else -> {
                val handler = target as StatusHandler
                data as StatusEvent
                handler.delegate.onStatus(data)
            }
        }
    }
}
