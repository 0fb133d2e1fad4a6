/*
 * Row click handler for the queue sheet: it reports the holder's position at click time to the
 * adapter's listener, refreshes the list, then dismisses the sheet.
 */
package app.iptv

import android.view.View
import app.util2.DebouncedClickListener

class ChoiceClickListener(private val adapter: QueueAdapter, private val holder: QueueAdapter.QueueViewHolder) : DebouncedClickListener() {
    override fun onDebouncedClick(view: View) {
        adapter.listener.onItemAction(holder.adapterPosition, adapter.sheet)
        adapter.notifyDataSetChanged()
        adapter.sheet.dismiss()
    }
}
