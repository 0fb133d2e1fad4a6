/*
 * Shows a list of debug entries, each either a switch row or a plain clickable text row, based on
 * the entry's checked flag. The constructor's entries are loaded into the adapter's items once.
 * createViewHolder builds an ItemDebugBinding from the inflated item_debug layout.
 * onBindViewHolder fills the text and attaches either a CheckedChangeRouter to the switch or a
 * DispatchClickListener to the whole row, handing each the item.
 */
package app.iptv

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.CheckedChangeRouter
import binding.ItemDebugBinding
import remote.control.tv.firetv.firestick.R
import app.buffer.BillingBridge as StringDecoder
import ui.BindingAdapter
import ui.BindingViewHolder
import androidx.viewbinding.ViewBindings

class DebugAdapter(
    val context: Context,
    list: ArrayList<DebugItem>,
) : BindingAdapter<DebugAdapter.DebugItem, ItemDebugBinding>() {

    /**
     * Callbacks supplied by each entry. The adapter calls isChecked directly, once per bind of a
     * switch row. The whole item, and so this listener, goes to the routers set on the views.
     */
    interface DebugListener {
        fun onClick(view: View)

        fun isChecked(compat: SwitchCompat): Boolean
        fun onToggle(view: View, checked: Boolean)
    }

    /**
     * checked does not hold the switch state. True makes the row show a switch, whose state comes
     * from listener.isChecked. False hides the switch and makes the whole row clickable.
     */
    data class DebugItem(
        val text: String,
        val checked: Boolean,
        val listener: DebugListener
    )

    init {
        this.items.addAll(list)
    }


    /**
     * Inflates without attaching to the parent and looks up the switch, then the text view. If
     * either is absent, the method throws a NullPointerException whose message ends with that
     * view's resource name.
     */
    override fun createViewHolder(group: ViewGroup): BindingViewHolder<*> {
        val view = LayoutInflater.from(group.context).inflate(R.layout.item_debug, group, false)
        val layout = view as LinearLayout
        // Id of the child view looked up last, reported if it is missing
        var id = R.id.switch_debug
        val compat = ViewBindings.findChildViewById<SwitchCompat>(view, R.id.switch_debug)
        if (compat != null) {
            id = R.id.textView
            val textView = ViewBindings.findChildViewById<TextView>(view, R.id.textView)
            if (textView != null) {
                val binding = ItemDebugBinding(layout, compat, textView)
                return BindingViewHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder2 = holder as BindingViewHolder<*>
        val item = getItem(position)
        val binding = holder2.binding as ItemDebugBinding

        binding.titleText.text = item.text
        binding.toggleSwitch.visibility = if (item.checked) View.VISIBLE else View.GONE
        if (binding.toggleSwitch.visibility == View.VISIBLE) {
            val switch = binding.toggleSwitch
            // The state is read from the listener on every bind, so a recycled row never shows the
            // previous entry's switch state.
            switch.isChecked = item.listener.isChecked(switch)
            switch.setOnCheckedChangeListener(CheckedChangeRouter(item, 1))
        } else {
            holder2.itemView.setOnClickListener(DispatchClickListener(0, item, holder2))
        }
    }

    /**
     * Base for click-only entries: the switch always reads off and toggles are ignored, so
     * subclasses only implement onClick.
     */
    abstract class DefaultDebugListener : DebugListener {
        final override fun isChecked(compat: SwitchCompat) = false
        final override fun onToggle(view: View, checked: Boolean) {
        }
    }

    /**
     * Base for switch entries: row clicks are ignored, and subclasses supply isChecked and
     * onToggle.
     */
    abstract class NoOpDebugClickListener : DebugListener {
        final override fun onClick(view: View) {
        }
    }

}
