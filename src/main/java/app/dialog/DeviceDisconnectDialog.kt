/*
 * Shows a non-cancelable dialog pinned to the bottom of the screen, built directly on Dialog
 * rather than a base class. The init block inflates dialog_device_disconnect, checks each required
 * child, wraps four of them in a TextPairBinding, sets the content and then styles the window as a
 * transparent, full-width bottom sheet with a slide-in animation. The close icon, cancel and
 * disconnect views all just call dismiss, and the dismiss override notifies an optional
 * DismissListener afterwards, so each of those three clicks reaches that listener. setMessage
 * replaces the text of the binding's primaryText.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.buffer.BillingBridge
import app.util2.DismissListener
import app.util2.UiUtils
import app.util2.setOnClick
import binding.TextPairBinding
import remote.control.tv.firetv.firestick.R

class DeviceDisconnectDialog(context: Context) : Dialog(context) {

    /**
     * Assigned once in init; the dialog cannot be built without it.
     */
    val binding: TextPairBinding

    /**
     * Optional; notified after every dismiss call.
     */
    var dismissListener: DismissListener? = null

    init {
        // The back key and outside touches do not close the dialog; only the three click handlers
        // below do.
        setCancelable(false)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_device_disconnect, null, false)
        // Missing children throw a NullPointerException naming the resource, so a layout change
        // breaks construction immediately.
        val ifAttached = ViewBindings.findChildViewById<ImageView>(view, R.id.im_close)
            ?: throw NullPointerException(BillingBridge.decodeString("", "").plus(view.resources.getResourceName(R.id.im_close)))
        val ifAttached2 = ViewBindings.findChildViewById<TextView>(view, R.id.tv_cancel)
            ?: throw NullPointerException(BillingBridge.decodeString("", "").plus(view.resources.getResourceName(R.id.tv_cancel)))
        val ifAttached3 = ViewBindings.findChildViewById<TextView>(view, R.id.tv_device_name)
            ?: throw NullPointerException(BillingBridge.decodeString("", "").plus(view.resources.getResourceName(R.id.tv_device_name)))
        val ifAttached4 = ViewBindings.findChildViewById<TextView>(view, R.id.tv_disconnect)
            ?: throw NullPointerException(BillingBridge.decodeString("", "").plus(view.resources.getResourceName(R.id.tv_disconnect)))
        // The title is only checked for presence and is not passed into the binding.
        val ifAttached5 = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title)
            ?: throw NullPointerException(BillingBridge.decodeString("", "").plus(view.resources.getResourceName(R.id.tv_title)))
        // The root must be a ConstraintLayout or this cast throws.
        binding = TextPairBinding(view as ConstraintLayout, ifAttached, ifAttached2, ifAttached3, ifAttached4)
        // The content view is set before the window is styled.
        setContentView(view)
        // window can be null here, in which case the dialog keeps its default styling.
        val window = window
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent)
            window.setWindowAnimations(R.style.dialog_bottom_in)
            val attributes = window.attributes
            attributes.gravity = Gravity.BOTTOM
            // -1 is WindowManager.LayoutParams.MATCH_PARENT, so the sheet spans the full width.
            attributes.width = -1
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            // The modified attributes are written back because changes to the copy only take
            // effect once reassigned to the window.
            window.attributes = attributes
            UiUtils.applyFullscreen(
                window
            )
        }

        // Close, cancel and disconnect all go through the overridden dismiss, so each also fires
        // dismissListener.
        ifAttached.setOnClick { dismiss() }

        ifAttached2.setOnClick { dismiss() }

        ifAttached4.setOnClick { dismiss() }
    }

    /**
     * super.dismiss runs first, so the listener sees a closed dialog; the listener fires on each
     * call, including repeated ones.
     */
    override fun dismiss() {
        super.dismiss()
        dismissListener?.onDismiss()
    }

    fun setMessage(message: String) {
        binding.primaryText.text = message
    }

    /**
     * Plain factory; equivalent to calling the constructor.
     */
    object DeviceDisconnectDialogFactory {
        fun create(context: Context): DeviceDisconnectDialog {
            return DeviceDisconnectDialog(context)
        }
    }

    companion object {
        const val initialValue = 0
    }
}
