/*
 * Wires the dialog's two controls. A tap on the label text is debounced; it notifies the optional
 * listener and then dismisses the dialog. The icon only dismisses, without telling the listener.
 */
package app.sellero

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.util2.DebouncedClickListener
import binding.DialogPermissionHintBinding
import ui.BaseDialog

/** Tells that media access was refused; its button leads to the app's settings. */
class PermissionRequiredDialog(
    activity: FragmentActivity,
    private val listener: ConfirmListener?,
) : BaseDialog<DialogPermissionHintBinding>(activity) {

    interface ConfirmListener {
        fun onConfirm()
    }

    override fun setupListeners() {
        binding.labelText.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                // With no listener, the tap still closes the dialog.
                listener?.onConfirm()
                dismiss()
            }
        })
        binding.iconImage.setOnClickListener {
            dismiss()
        }
    }

    override fun inflateBinding(): DialogPermissionHintBinding = DialogPermissionHintBinding.inflate(layoutInflater)
}
