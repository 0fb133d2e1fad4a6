/*
 * Shows channels as rows with a name and either a logo or a coloured letter badge. When an item
 * has no referrer, binding shows the name's first character on a rounded background whose colour
 * is chosen from SearchEngineTable by that character; otherwise the referrer is loaded as the logo
 * with Glide and the badge is hidden. Row clicks are handed to ItemClickBinder.
 */
package app.iptv

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.PageState
import app.api.SearchEngineTable
import app.buffer.BillingBridge
import binding.TitleRowBinding2
import com.bumptech.glide.Glide
import remote.control.tv.firetv.firestick.R
import ui.BindingAdapter
import ui.BindingViewHolder
import ui.ItemClickBinder
import java.util.Locale

class IptvChannelAdapter(val context: Context) :
    BindingAdapter<PageState, TitleRowBinding2>() {
    init {
        BillingBridge.decodeString("", "")
    }
    override fun createViewHolder(parent: ViewGroup): BindingViewHolder<TitleRowBinding2> {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_iptv_channel, parent, false)
        // missingId is advanced before each lookup so the thrown exception names the first view
        // that is missing.
        var missingId = R.id.cover
        val cover = view.findViewById<TextView>(R.id.cover)
        if (cover != null) {
            missingId = R.id.logo
            val logo = view.findViewById<ImageView>(R.id.logo)
            if (logo != null) {
                missingId = R.id.name
                val name = view.findViewById<TextView>(R.id.name)
                if (name != null) {
                    return BindingViewHolder(
                        TitleRowBinding2(
                            view as RelativeLayout,
                            cover,
                            logo,
                            name
                        )
                    )
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(BillingBridge.decodeString("", "") + resourceName)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as BindingViewHolder<TitleRowBinding2>
        BillingBridge.decodeString("", "")
        val item = getItem(position) ?: return
        val binding = vh.binding

        // The full title goes in subtitleText, while titleText holds only the badge character.
        binding.subtitleText.text = item.title
        val title = item.title
        // Stays 0, a fully transparent colour, when the name is null or empty, so the badge then
        // has no visible background.
        var bgColor = 0
        // A null or empty title gives an empty badge; otherwise the first character is used,
        // whether or not it is a letter.
        val firstLetter = if (title.isNullOrEmpty()) "" else title[0].toString()
        binding.titleText.text = firstLetter
        // An empty or null referrer selects the letter badge; any other value is passed to Glide
        // as the logo source.
        if (TextUtils.isEmpty(item.referrer)) {
            binding.iconImage.visibility = View.INVISIBLE
            binding.titleText.visibility = View.VISIBLE

            val name = item.title
            if (!name.isNullOrEmpty()) {
                // Background colour is picked from the palette by the name's first letter
                val input = name.substring(0, 1)
                val colors = SearchEngineTable.colors
                bgColor = if (TextUtils.isEmpty(input)) {
                    Color.parseColor(colors[colors.size - 1])
                } else {
                    // The character is lower-cased with the default locale and looked up in
                    // SearchEngineTable.letters; its index picks the entry at the same index in
                    // colors, so a letter at index 3 uses colors[3].
                    val index1 = SearchEngineTable.letters.indexOf(input.lowercase(Locale.getDefault()))
                    // Only indexes above 0 select their own colour; a character at index 0 or
                    // absent from the table (-1) uses the last colour, and colors needs an entry
                    // for every index above 0.
                    if (index1 > 0) {
                        Color.parseColor(colors[index1])
                    } else {
                        Color.parseColor(colors[colors.size - 1])
                    }
                }
            }
            val indicatorDrawable = GradientDrawable()
            indicatorDrawable.setColor(bgColor)
            // The radius is 8 pixels, not dp, so the rounding looks smaller on denser screens.
            indicatorDrawable.cornerRadius = 8f
            binding.titleText.background = indicatorDrawable
        } else {
            binding.iconImage.visibility = View.VISIBLE
            binding.titleText.visibility = View.INVISIBLE
            // Glide is started with the adapter's context rather than the row view's.
            val req=  Glide.with(context).load(item.referrer)
            req.into(binding.iconImage)
        }
        binding.root.setOnClickListener(ItemClickBinder(this, vh))

    }
}
