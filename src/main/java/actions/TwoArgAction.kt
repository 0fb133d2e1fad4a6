package actions

import android.widget.CompoundButton

/** What a switch or check box runs when it is turned on or off. */
typealias TwoArgAction = (CompoundButton, Boolean) -> Unit
