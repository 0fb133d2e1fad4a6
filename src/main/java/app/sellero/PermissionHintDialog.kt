/*
 * Shows a permission hint dialog with two ways out: tapping the label text calls onConfirm on the
 * optional listener and then dismisses, while tapping the icon image only dismisses.
 */
package app.sellero

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.util2.DebouncedClickListener
import binding.DialogPermissionHintBinding
import ui.BaseDialog

class PermissionHintDialog(
    activity: FragmentActivity,
    listener: ConfirmListener?
) : BaseDialog<DialogPermissionHintBinding>(activity) {

    /**
     * Nullable: with null, the label tap still dismisses the dialog, but no confirmation is
     * reported.
     */
    private val listener: ConfirmListener? = listener

    companion object {
        const val DEFAULT_POSITION: Int = 0
    }

    interface ConfirmListener {
        fun onConfirm()
    }

    override fun setupListeners() {
        binding.labelText.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                listener?.onConfirm()
                dismiss()
            }
        })

        binding.iconImage.setOnClickListener {
            dismiss()
        }
    }

    override fun inflateBinding(): DialogPermissionHintBinding {
        return DialogPermissionHintBinding.inflate(layoutInflater)
    }
}
