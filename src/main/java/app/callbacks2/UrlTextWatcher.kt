package app.callbacks2

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import remote.control.tv.firetv.firestick.activity.BrowserActivity

/** Shows the URL field's clear button only while there is text to clear. */
class UrlTextWatcher(val activity: BrowserActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        activity.closeButton?.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
