package click

import android.view.View
import app.dialog.CastNoResponseDialog

/** Click handler whose [kind] selects the action on [target]. */
class OnClickCallback(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            4 -> (target as CastNoResponseDialog).apply {
                callback?.onAction()
                dismiss()
            }
        }
    }
}
