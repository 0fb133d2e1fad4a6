/*
 * Asks for confirmation before deleting a saved entry: a click closes the adapter's popup and
 * shows a DeleteConfirmDialog whose callback, on confirm, removes the entry from the adapter list,
 * deletes its database row and notifies the adapter's callback.
 */
package app.iptv

import android.view.View
import app.api.CookieEntry
import app.api.HistoryDatabase
import app.buffer.BillingBridge
import app.dialog.DeleteConfirmDialog
import remote.control.tv.firetv.firestick.base.BaseApp
import app.util2.DebouncedClickListener

class ConfirmDeleteClickListener(private val adapter: IptvAdapter, private val item: CookieEntry) :
    DebouncedClickListener() {
    /**
     * Keeps its own adapter and item references, so the confirm action still works after the popup
     * has been dismissed.
     */
    class DeleteConfirmCallback(private val adapter: IptvAdapter, private val item: CookieEntry) :
        DeleteConfirmDialog.DeleteConfirmListener {
        override fun onConfirm() {
            // The in-memory list changes before the database; if the delete throws, the entry
            // stays out of the list but onItemRemoved is not reached.
            adapter.items.remove(item)
            val db = HistoryDatabase.HistoryOpenHelper(BaseApp.instance).writableDatabase
            if (db.isOpen) {
                // The row is selected by the entry's expiry value, turned into a string as the
                // single where-argument.
                db.delete(
                    BillingBridge.decodeString("", ""),
                    BillingBridge.decodeString("", ""),
                    arrayOf("" + item.expiry)
                )
            }
            // The database is closed whether or not it reported itself open.
            db.close()
            adapter.callback.onItemRemoved(item)
        }
    }

    override fun onDebouncedClick(view: View) {
        adapter.popupWindow?.dismiss()
        val dialog = DeleteConfirmDialog(adapter.context)
        // setup runs before the listener is attached and the dialog is shown.
        dialog.setup()

        dialog.listener = DeleteConfirmCallback(adapter, item)
        BillingBridge.decodeString("", "")
        dialog.show()

    }
}
