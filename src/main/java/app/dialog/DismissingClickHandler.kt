package app.dialog

import android.app.Dialog
import android.view.View

/** A dialog button's click: runs the action it was given, then closes the dialog. */
class DismissingClickHandler(private val action: (View) -> Unit, private val dialog: Dialog) : (View) -> Unit {

    constructor(action: Runnable, dialog: Dialog) : this({ _: View -> action.run() }, dialog)

    constructor(action: View.OnClickListener, dialog: Dialog) : this({ view: View -> action.onClick(view) }, dialog)

    override fun invoke(view: View) {
        action(view)
        dialog.dismiss()
    }
}
