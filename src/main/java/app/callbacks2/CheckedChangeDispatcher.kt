package app.callbacks2

import actions.TwoArgAction
import android.widget.CompoundButton

class CheckedChangeDispatcher(val listener: TwoArgAction) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        listener.invoke(buttonView, isChecked)
    }
}
