/*
 * A dialog click listener that takes no action of its own when a button is pressed.
 */
package app.callbacks2

import android.content.DialogInterface

class WebPageListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
