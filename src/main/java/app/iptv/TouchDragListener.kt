/*
 * Starts a drag in the QueueAdapter's ItemTouchHelper for the ViewHolder stored in the touched
 * view's tag, on every touch event. It returns false only when that tag is null, so it consumes
 * all other touches even when there is no helper.
 */
package app.iptv

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TouchDragListener(val owner: QueueAdapter) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val holder = view.tag as RecyclerView.ViewHolder?
        if (holder == null) {
            return false
        }
        val helper = this.owner.itemTouchHelper
        if (helper != null) {
            helper.startDrag(holder)
        }
        return true
    }
}
