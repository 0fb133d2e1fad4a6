package clicks

import android.view.View
import remote.control.tv.firetv.firestick.activity.ActivityFeedback

/** Click handler whose [kind] selects the action on [target]. */
class ActionClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> (target as ActivityFeedback).hideKeyboardAndExit()
        }
    }
}
