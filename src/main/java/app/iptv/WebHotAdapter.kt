/*
 * Inflates each grid cell and wraps the view in a RootViewProvider lambda, so it fits the
 * binding-based base adapter. bindClickListener is called once per holder, at creation rather than
 * on each bind. Binding looks the views up by id every time, and a position with no item leaves
 * the cell unchanged.
 */
package app.iptv

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.PageRecord
import app.view.RootViewProvider
import remote.control.tv.firetv.firestick.R
import ui.BindingAdapter
import ui.BindingViewHolder

/** The browser home's grid of popular sites: each shows its logo and name, a click opens its url. */
class WebHotAdapter(val context: Context) : BindingAdapter<PageRecord, RootViewProvider>() {
    override fun createViewHolder(parent: ViewGroup): BindingViewHolder<RootViewProvider> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_web_hot, parent, false)
        val holder = BindingViewHolder(RootViewProvider { view })
        bindClickListener(holder)
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) ?: return
        // The record's position field is used as the drawable resource id for the logo.
        holder.itemView.findViewById<ImageView>(R.id.logo).setImageResource(item.position)
        holder.itemView.findViewById<TextView>(R.id.name).text = item.title
    }
}
