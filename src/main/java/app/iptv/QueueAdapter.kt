/*
 * Shows the shared playlist's items as queue rows, wiring each row's tap, drag handle and remove
 * button once, when the holder is created. The list is copied when the adapter is built, so later
 * changes to PlaylistManager.INSTANCE.items are not seen here. Binding colours yellow the row
 * whose url equals the playlist's current item's url, and colours every other row white; with no
 * current item, all rows are white.
 */
package app.iptv

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.sellero.PlayQueueSheet
import app.sellero.PlaylistManager
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.cast.MediaInfo2

/** The rows of the play queue: a tap plays the item, the handle drags it, the cross removes it. */
class QueueAdapter(
    val context: Context,
    val sheet: PlayQueueSheet,
    val listener: OnQueueItemListener
) : RecyclerView.Adapter<QueueAdapter.QueueViewHolder>() {

    interface OnQueueItemListener {
        fun onItemAction(position: Int, index: PlayQueueSheet?)
    }

    class QueueViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.queue_item_title)
        val drag: ImageView = view.findViewById(R.id.queue_item_drag)
        val remove: ImageView = view.findViewById(R.id.queue_item_remove)
    }

    val items: MutableList<MediaInfo2> = ArrayList(PlaylistManager.INSTANCE.items)

    var itemTouchHelper: ItemTouchHelper? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QueueViewHolder {
        val holder = QueueViewHolder(LayoutInflater.from(context).inflate(R.layout.item_queue, parent, false))
        holder.itemView.setOnClickListener(ChoiceClickListener(this, holder))
        // TouchDragListener is given only the adapter, so the handle's tag is how the touched
        // row's holder is reached.
        holder.drag.tag = holder
        holder.drag.setOnTouchListener(TouchDragListener(this))
        holder.remove.setOnClickListener(ChannelRemoveListener(this))
        return holder
    }

    override fun onBindViewHolder(holder: QueueViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        // The tag is reset on every bind, because a recycled holder would otherwise keep its
        // previous item. ChannelRemoveListener is given only the adapter.
        holder.remove.tag = item
        val current = PlaylistManager.INSTANCE.current
        holder.title.setTextColor(
            if (current != null && TextUtils.equals(current.url, item.url)) Color.YELLOW else Color.WHITE
        )
    }

    override fun getItemCount(): Int = items.size
}
