/*
 * Lists saved entries with a name and a value per row and routes row actions to a Callback:
 * tapping a row goes through IptvItemClickListener and the more icon through
 * MoreActionClickListener. The other listeners in this package reach back into the adapter for its
 * callback, context, item list and popupWindow, so those members must stay accessible.
 */
package app.iptv

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.api.CookieEntry
import app.buffer.BillingBridge
import binding.DescriptionItemBinding
import remote.control.tv.firetv.firestick.R
import ui.BindingAdapter
import ui.BindingViewHolder

class IptvAdapter(val context: Context, val callback: Callback) : BindingAdapter<CookieEntry, DescriptionItemBinding>() {

    /**
     * Implemented by the owning screen; ConfirmDeleteClickListener calls onItemRemoved after a
     * delete, PopupDismissListener calls onDismissed and SelectItemClickListener calls
     * onItemSelected.
     */
    interface Callback {
        fun onItemClick(item: CookieEntry)
        fun onAddClick()
        fun onDismissed()
        fun onItemSelected(item: CookieEntry)
        fun onItemRemoved(item: CookieEntry)
    }

    /**
     * The popup shown for a row, if any; the select and delete listeners dismiss it through this
     * field, and null makes those dismiss calls no-ops.
     */
    var popupWindow: PopupWindow? = null
    init {
        BillingBridge.decodeString("", "")
    }
    override fun createViewHolder(parent: ViewGroup): BindingViewHolder<DescriptionItemBinding> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_iptv, parent, false)
        // missingId is advanced before each lookup so the thrown exception names the first view
        // that is missing.
        var missingId = R.id.more
        val more = view.findViewById<AppCompatImageView>(R.id.more)
        if (more != null) {
            missingId = R.id.name
            val name = view.findViewById<TextView>(R.id.name)
            if (name != null) {
                missingId = R.id.url
                val url = view.findViewById<TextView>(R.id.url)
                if (url != null) {
                    return BindingViewHolder(
                        DescriptionItemBinding(
                            view as LinearLayout,
                            more,
                            name,
                            url
                        )
                    )
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(BillingBridge.decodeString("", "") + resourceName)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val vh = holder as BindingViewHolder<DescriptionItemBinding>
        BillingBridge.decodeString("", "")
        val item = getItem(position) ?: return
        val binding = vh.binding

        // cookieName fills the title line and cookieValue the second line.
        binding.titleText.text = item.cookieName
        binding.descriptionText.text = item.cookieValue

        // New listeners are made on every bind, so each holds the current holder and this adapter.
        binding.root.setOnClickListener(IptvItemClickListener(vh, this))
        binding.iconImage.setOnClickListener(MoreActionClickListener(vh,this))

    }
}
