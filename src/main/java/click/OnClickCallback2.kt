package click

import android.view.View
import app.dialog.CastNoResponseDialog

/** Click handler whose [kind] selects the action on [target]. */
class OnClickCallback2(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            3 -> (target as CastNoResponseDialog).dismiss()
        }
    }
}
