/*
 * Wraps a Kotlin lambda as a CompoundButton checked-change listener, passing the button and its
 * new state straight through.
 */
package app.callbacks2

import android.widget.CompoundButton

class CheckedChangeDispatcher(val listener: (CompoundButton, Boolean) -> Unit) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        listener.invoke(buttonView, isChecked)
    }
}
