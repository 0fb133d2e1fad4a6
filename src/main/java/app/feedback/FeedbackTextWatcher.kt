/*
 * Calls the feedback activity's KQP after every finished text edit and ignores the before and
 * during notifications.
 */
package app.feedback

import android.text.Editable
import android.text.TextWatcher

import androidx.appcompat.widget.alpha.activity.FeedbackActivity

class FeedbackTextWatcher(val activity: FeedbackActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        activity.KQP()
    }
}
