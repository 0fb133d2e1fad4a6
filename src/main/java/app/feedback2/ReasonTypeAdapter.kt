/*
 * Lists ReasonType entries in a RecyclerView, one row per entry, inflating either the RTL or the
 * LTR layout. Each row has two overlaid text views: one is visible when the entry is selected, the
 * other when it is not. Binding sets their visibility from the entry's flag and attaches a
 * ReasonItemClickListener, which flips the flag and invokes onSelect. Because reasonTypes is a
 * var, a caller may replace the list but must then notify the adapter.
 */
package app.feedback2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import remote.control.tv.firetv.firestick.R

class ReasonTypeAdapter(
    val isRtl: Boolean,
    var reasonTypes: ArrayList<ReasonType>,
    val onSelect: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class ReasonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val selectText: TextView = view.findViewById(R.id.select_tv)
        val unselectText: TextView = view.findViewById(R.id.unselect_tv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            if (isRtl) R.layout.fb_item_rcv_reason_type_rtl else R.layout.fb_item_rcv_reason_type,
            parent,
            false
        )
        return ReasonViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ReasonViewHolder
        val reasonType = reasonTypes[position]
        val selectText = holder.selectText
        // Both texts are cleared on every bind, so a row conveys only its selection state through
        // visibility.
        selectText.text = null
        val unselectText = holder.unselectText
        unselectText.text = null
        if (reasonType.selected) {
            selectText.visibility = View.VISIBLE
            unselectText.visibility = View.INVISIBLE
        } else {
            selectText.visibility = View.INVISIBLE
            unselectText.visibility = View.VISIBLE
        }

        holder.itemView.setOnClickListener(ReasonItemClickListener(reasonType, this, holder))
    }

    override fun getItemCount(): Int {
        return reasonTypes.size
    }
}
