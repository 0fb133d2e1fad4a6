/*
 * Toggles a reason's selected flag on click and swaps which of the holder's two text views is
 * visible to match. It then calls the adapter's onSelect callback so the owner can react to the
 * new selection.
 */
package app.feedback2

import android.view.View

class ReasonItemClickListener(private val reasonType: ReasonType, private val adapter: ReasonTypeAdapter, private val holder: ReasonTypeAdapter.ReasonViewHolder) : View.OnClickListener {

    override fun onClick(view: View) {
        val clickedReasonType = this.reasonType
        val reasonTypeAdapter = this.adapter
        val clickedHolder = this.holder

        val reasonType = clickedReasonType
        // The views are updated directly here instead of through notifyItemChanged.
        reasonType.selected = !reasonType.selected
        if (reasonType.selected) {
            val selectText = clickedHolder.selectText
            clickedHolder.unselectText.visibility = View.INVISIBLE
            selectText.visibility = View.VISIBLE
        } else {
            clickedHolder.selectText.visibility = View.INVISIBLE
            clickedHolder.unselectText.visibility = View.VISIBLE
        }
        reasonTypeAdapter.onSelect.invoke()
    }
}
