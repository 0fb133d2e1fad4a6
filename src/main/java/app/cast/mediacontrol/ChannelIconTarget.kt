/*
 * Handles image loading for one channel card: it puts the loaded or fallback drawable on the
 * card's views, but only while the holder still shows the position it was created for. When a load
 * fails with no fallback drawable, it builds a placeholder instead. The placeholder shows the
 * title only for a non-empty label and uses one of four colour/drawable pairs picked by a counter
 * shared through the adapter. It then advances that counter so the next placeholder gets a
 * different pair.
 */
package app.cast.mediacontrol

import android.graphics.drawable.Drawable
import android.text.TextUtils
import app.buffer.StringCipher
import app.util2.hide
import app.util2.setBackgroundColorRes
import app.util2.setVisible
import app.util2.show
import binding.CardBinding
import app.model.ChannelItem
import target.ImageTargetBase
import remote.control.tv.firetv.firestick.R
import app.cast.mediacontrol.AppListFragment.AppListAdapter as ChannelAdapter
import ui.BindingViewHolder

class ChannelIconTarget(position: Int, adapterHolder: BindingViewHolder<CardBinding>, adapter: ChannelAdapter) : ImageTargetBase<Drawable?>() {
    val position: Int
    val adapterHolder: BindingViewHolder<CardBinding>
    val adapter: ChannelAdapter

    init {
        this.position = position
        this.adapterHolder = adapterHolder
        this.adapter = adapter
    }

    public override fun onResourceReady(drawable: Drawable?) {
        val log = StringCipher.BillingBridge.decodeString("", "")
        // Recycled holders can be rebound to another row before the load finishes, so comparing
        // positions drops stale results that would otherwise overwrite a different card.
        if (position == adapterHolder.getAdapterPosition()) {
            val binding = adapterHolder.binding
            binding.coverImage.hide()
            binding.titleText.hide()
            binding.iconImage.setImageDrawable(drawable)
        }
    }

    public override fun onLoadFailed(drawable: Drawable?) {
        if (position == adapterHolder.getAdapterPosition()) {
            val binding = adapterHolder.binding
            // A non-null error drawable is shown exactly like a successful image, hiding the cover
            // and title.
            if (drawable != null) {
                binding.coverImage.hide()
                binding.titleText.hide()
                binding.iconImage.setImageDrawable(drawable)
            } else {
                val item = adapter.getItem(adapterHolder.getAdapterPosition()) as ChannelItem
                binding.titleText.setVisible(!TextUtils.isEmpty(item.label))
                binding.coverImage.show()
                // Placeholder style cycles through four colour/drawable pairs
                val colorIndex = adapter.selectedIndex % 4
                val iconImage = binding.iconImage
                val coverImage = binding.coverImage
                if (colorIndex == 0) {
                    coverImage.setBackgroundColorRes(R.color.channel_color_green)
                    iconImage.setImageResource(R.drawable.bg_channel_def_a)
                } else if (colorIndex == 1) {
                    coverImage.setBackgroundColorRes(R.color.channel_color_blue)
                    iconImage.setImageResource(R.drawable.bg_channel_def_b)
                } else if (colorIndex == 2) {
                    coverImage.setBackgroundColorRes(R.color.channel_color_blue_dark)
                    iconImage.setImageResource(R.drawable.bg_channel_def_c)
                } else {
                    coverImage.setBackgroundColorRes(R.color.channel_color_red)
                    iconImage.setImageResource(R.drawable.bg_channel_def_d)
                }
                // The counter lives in the adapter, so it advances across all cards: successive
                // placeholders with counts 0, 1, 2, 3, 4 get green, blue, dark blue, red, then
                // green again.
                adapter.selectedIndex++
            }
        }
    }
}
