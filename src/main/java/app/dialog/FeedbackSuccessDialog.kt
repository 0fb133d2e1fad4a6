/*
 * Builds the feedback-success dialog from dialog_feedback_success, checking four children and
 * returning an ItemHeaderBinding that holds only the root and the tv_btn_ok text, typed as
 * RootViewProvider. setupListeners casts the binding back to ItemHeaderBinding to give that view
 * an OnClickCallback3 with kind 2 and registers a DialogDismissListener wrapping this dialog. The
 * action lambda is stored for later use with the dialog and a DialogInterface.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.buffer.BillingBridge
import app.view.RootViewProvider
import binding.ItemHeaderBinding
import click.OnClickCallback3
import remote.control.tv.firetv.firestick.R
import ui.BaseDialog

class FeedbackSuccessDialog(context: Context) : BaseDialog<RootViewProvider>(context) {

    /**
     * Nullable; setOnAction replaces any earlier action rather than adding to it.
     */
    var action: ((FeedbackSuccessDialog, DialogInterface) -> Unit)? = null

    fun setOnAction(action: (FeedbackSuccessDialog, DialogInterface) -> Unit) {
        this.action = action
    }

    /**
     * The root must be a ConstraintLayout or the cast in the return throws ClassCastException.
     */
    override fun inflateBinding(): RootViewProvider {
        val view = layoutInflater.inflate(R.layout.dialog_feedback_success, null, false)
        // Each absent child throws a NullPointerException carrying its resource name.
        val ifAttached = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_feedback_success)
            ?: throw NullPointerException(BillingBridge.decodeString("", "").plus(view.resources.getResourceName(R.id.iv_feedback_success)))
        val ifAttached2 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_btn_ok)
            ?: throw NullPointerException(BillingBridge.decodeString("", "").plus(view.resources.getResourceName(R.id.tv_btn_ok)))
        // The content and title texts, like the image above, are checked for presence only and are
        // not stored.
        val ifAttached3 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_content)
            ?: throw NullPointerException(BillingBridge.decodeString("", "").plus(view.resources.getResourceName(R.id.tv_content)))
        val ifAttached4 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_title)
            ?: throw NullPointerException(BillingBridge.decodeString("", "").plus(view.resources.getResourceName(R.id.tv_title)))
        // ItemHeaderBinding is returned where a RootViewProvider is declared, so it must implement
        // that type.
        return ItemHeaderBinding(view as ConstraintLayout, ifAttached2)
    }

    override fun setupListeners() {
        (binding as ItemHeaderBinding).titleText.setOnClickListener(OnClickCallback3(this, 2))
        // Replaces any dismiss listener set earlier on this dialog.
        setOnDismissListener(DialogDismissListener(this))
    }

    object FeedbackSuccessDialogFactory {
        fun create(context: Context): FeedbackSuccessDialog {
            return FeedbackSuccessDialog(context)
        }
    }

    companion object {
        const val initialValue = 0
    }
}
