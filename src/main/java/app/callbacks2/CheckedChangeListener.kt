/*
 * Adapts a Kotlin lambda to CompoundButton.OnCheckedChangeListener, passing the button and its new
 * checked state to the callback unchanged on every change.
 */
package app.callbacks2

import android.widget.CompoundButton
import app.buffer.StringCipher
import remote.control.tv.firetv.firestick.activity.ActivityFeedback

class CheckedChangeListener(val callback: (CompoundButton, Boolean) -> Unit) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        p0: CompoundButton,
        p1: Boolean
    ) {
        ActivityFeedback.DEFAULT_INDEX
        StringCipher.BillingBridge.decodeString("", "")
        callback.invoke(p0, p1)
    }
}
