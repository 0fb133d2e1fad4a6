/*
 * A confirmation dialog built from the delete layout: its cancel button only closes it, and its
 * delete button tells the listener and then closes it.
 */
package app.dialog

import android.content.Context
import android.view.View
import app.util2.DebouncedClickListener
import app.view.RootViewProvider
import remote.control.tv.firetv.firestick.R
import ui.BaseDialog

/** Asks before deleting; the listener hears the confirmation. */
class DeleteConfirmDialog(context: Context) : BaseDialog<RootViewProvider>(context) {

    fun interface DeleteConfirmListener {
        fun onConfirm()
    }

    var listener: DeleteConfirmListener? = null

    override fun inflateBinding(): RootViewProvider {
        val root = layoutInflater.inflate(R.layout.dialog_delete_confirm, null, false)
        // The binding needs only the root view, so the inflated layout is wrapped in a provider
        // that returns it.
        return RootViewProvider { root }
    }

    override fun setupListeners() {
        val root = binding.root
        root.findViewById<View>(R.id.cancel).setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                dismiss()
            }
        })
        root.findViewById<View>(R.id.delete).setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                // With no listener set, delete just closes the dialog.
                listener?.onConfirm()
                dismiss()
            }
        })
    }
}
