package app.dialog

import android.content.DialogInterface

/** Hands the dismissal of a [FeedbackSuccessDialog] to the action its opener set. */
class DialogDismissListener(val dialog: FeedbackSuccessDialog) : DialogInterface.OnDismissListener {
    override fun onDismiss(d: DialogInterface) {
        dialog.action?.invoke(dialog, d)
    }
}
