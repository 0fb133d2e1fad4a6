/*
 * Builds the dialog from the dialog_cast_no_response layout by looking up each required child by
 * id and throwing a NullPointerException that names the resource when one is absent. Only three of
 * the nine looked-up views reach the InfoRowBinding; the rest are checked for presence only.
 * setupListeners gives each bound view its own click-callback class and kind number, and
 * underlines one of them. dismissWithConfirm in the companion runs the optional callback and then
 * closes the dialog.
 */
package app.dialog

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBindings
import app.buffer.BillingBridge
import app.view.RootViewProvider
import binding.InfoRowBinding
import click.OnClickCallback
import click.OnClickCallback1
import click.OnClickCallback2
import remote.control.tv.firetv.firestick.R
import ui.BaseDialog

class CastNoResponseDialog(activity: FragmentActivity) : BaseDialog<InfoRowBinding>(activity) {

    /**
     * Optional listener for the confirm action; when null, dismissWithConfirm just dismisses.
     */
    var callback: Callback? = null

    /**
     * Inflates with no parent and attachToRoot false, so the root gets no parent layout params;
     * the layout's root must be a LinearLayout or the final cast throws ClassCastException.
     */
    override fun inflateBinding(): InfoRowBinding {
        val view = layoutInflater.inflate(R.layout.dialog_cast_no_response, null, false)
        // Each lookup fails at inflation time with the missing id's resource name, so a layout and
        // code mismatch surfaces here rather than as a later null view.
        val ifAttached = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_close)
            ?: throw NullPointerException(BillingBridge.decodeString("", "").plus(view.resources.getResourceName(R.id.iv_close)))
        // tv_1 through tv_3 and the three tips views are only checked for presence; none is passed
        // to the binding, so this class never changes their content.
        val ifAttached2 = ViewBindings.findChildViewById<TextView>(view, R.id.tv_1)
            ?: throw NullPointerException(BillingBridge.decodeString("", "").plus(view.resources.getResourceName(R.id.tv_1)))
        val ifAttached3 = ViewBindings.findChildViewById<TextView>(view, R.id.tv_2)
            ?: throw NullPointerException(BillingBridge.decodeString("", "").plus(view.resources.getResourceName(R.id.tv_2)))
        val ifAttached4 = ViewBindings.findChildViewById<TextView>(view, R.id.tv_3)
            ?: throw NullPointerException(BillingBridge.decodeString("", "").plus(view.resources.getResourceName(R.id.tv_3)))
        val ifAttached5 = ViewBindings.findChildViewById<TextView>(view, R.id.tv_feedback_btn)
            ?: throw NullPointerException(BillingBridge.decodeString("", "").plus(view.resources.getResourceName(R.id.tv_feedback_btn)))
        val ifAttached6 = ViewBindings.findChildViewById<TextView>(view, R.id.tv_ok)
            ?: throw NullPointerException(BillingBridge.decodeString("", "").plus(view.resources.getResourceName(R.id.tv_ok)))
        val ifAttached7 = ViewBindings.findChildViewById<TextView>(view, R.id.tv_tips_1)
            ?: throw NullPointerException(BillingBridge.decodeString("", "").plus(view.resources.getResourceName(R.id.tv_tips_1)))
        val ifAttached8 = ViewBindings.findChildViewById<TextView>(view, R.id.tv_tips_2)
            ?: throw NullPointerException(BillingBridge.decodeString("", "").plus(view.resources.getResourceName(R.id.tv_tips_2)))
        val ifAttached9 = ViewBindings.findChildViewById<TextView>(view, R.id.tv_tips_3)
            ?: throw NullPointerException(BillingBridge.decodeString("", "").plus(view.resources.getResourceName(R.id.tv_tips_3)))
        // Keeps the root plus the close icon, feedback button and OK text; the order of these
        // arguments decides which binding field each view lands in.
        return InfoRowBinding(view as LinearLayout, ifAttached, ifAttached5, ifAttached6)
    }

    /**
     * Each view gets a different callback class with its own kind number (5, 3, 4) and this
     * dialog; the action behind each click is chosen inside those classes.
     */
    override fun setupListeners() {
        val root = binding
        root.iconImage.setOnClickListener(OnClickCallback1(this, 5))
        root.labelText.setOnClickListener(OnClickCallback2(this, 3))
        // 8 = Paint.UNDERLINE_TEXT_FLAG
        root.valueText.paint.flags = 8
        // Assigning paint.flags above replaces the whole flag mask, which clears any anti-alias
        // bit already set, so it is switched back on here.
        root.valueText.paint.setAntiAlias(true)
        root.valueText.setOnClickListener(OnClickCallback(this, 4))
    }

    /**
     * Single-method hook the confirm path invokes before the dialog closes.
     */
    interface Callback {
        fun onAction()
    }

    companion object {
        const val initialValue = 0

        /** The dialog's confirm action: the callback runs, then the dialog closes. */
        @JvmStatic
        fun dismissWithConfirm(dialog: CastNoResponseDialog) {
            // The callback runs first, while the dialog is still showing; the null-safe call means
            // a missing callback skips straight to dismissal.
            dialog.callback?.onAction()
            dialog.dismiss()
        }
    }
}
