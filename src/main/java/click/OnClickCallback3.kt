package click

import android.view.View
import app.dialog.FeedbackSuccessDialog

/** Click handler whose [kind] selects the action on [target]. */
class OnClickCallback3(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            2 -> (target as FeedbackSuccessDialog).dismiss()
        }
    }
}
