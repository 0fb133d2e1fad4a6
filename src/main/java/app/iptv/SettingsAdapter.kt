package app.iptv

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import remote.control.tv.firetv.firestick.activity.DebugAdsActivity

/** Lists [items] one row each, by their text. */
class SettingsAdapter(
    val context: Context,
    val items: MutableList<Any>,
    val actionListener: DebugAdsActivity.DebugAdsCallback,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = items[position].toString()
    }
}
