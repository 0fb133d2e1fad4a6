/*
 * Lets the user reorder the play queue by dragging up or down; swiping is disabled. Each move is
 * applied to both PlaylistManager's list and the sheet's queueController list, so the two orders
 * stay in step.
 */
package app.sellero

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections

class PlaylistTouchCallback(val owner: PlayQueueSheet) : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {

    override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val sourcePos = source.adapterPosition
        val targetPos = target.adapterPosition
        // Moves are done as adjacent swaps that shift the items in between. Dragging from 1 to 3
        // swaps (1,2) then (2,3), so the dragged item ends at 3 and the old items 2 and 3 each
        // move up one.
        if (sourcePos < targetPos) {
            for (i in sourcePos until targetPos) {
                Collections.swap(PlaylistManager.INSTANCE.items, i, i + 1)
                Collections.swap(owner.queueController?.items, i, i + 1)
            }
        } else  {
            for (i in sourcePos downTo targetPos + 1) {
                Collections.swap(PlaylistManager.INSTANCE.items, i, i - 1)
                Collections.swap(owner.queueController?.items, i, i - 1)
            }
        }
        try {
            recyclerView.adapter!!.notifyItemMoved(sourcePos, targetPos)
        } catch (e: Exception) {
            e.printStackTrace()
            // Fall back to a full refresh when the move notification fails
            recyclerView.adapter!!.notifyDataSetChanged()
        }
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, position: Int) {}
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)

        // ActionState 0 is ItemTouchHelper.ACTION_STATE_IDLE, reached when the drag ends; work is
        // then posted to the sheet's message list.
        if (actionState == 0) {
            val binding = owner.binding
            val listy = binding.messageList
            listy.post(androidx.activity.aHw_2(owner, 5))
        }
    }
}
