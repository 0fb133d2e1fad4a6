/*
 * Copies each character of the edited text into the matching TextView box in the host's
 * digitContainer, blanking boxes past the end of the text.
 */
package app.dialog

import android.text.Editable
import android.widget.TextView
import app.control.TextWatcherAdapter as TextWatcherBase

class DigitBoxWatcher(private val host: PinCodeDialog) : TextWatcherBase() {

    override fun afterTextChanged(s: Editable?) {
        val digits = s.toString().toCharArray()
        val container = host.binding.digitContainer

        // Text longer than the number of boxes leaves every box unchanged.
        if (container.childCount >= digits.size) {
            for (i in 0..container.childCount) {
                (container.getChildAt(i) as? TextView)?.text =
                    digits.getOrNull(i)?.toString().orEmpty()
            }
        }
    }
}
