package listeners

import android.app.Activity
import android.view.View

/** Click handler of a screen's own views; [kind] selects what it does. */
class ActivityClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // the language screen's back button
            2 -> (target as Activity).finish()
        }
    }
}
