/*
 * Shows media items as image tiles: each view holder is built by looking up three image views in
 * the inflated layout, and binding loads the item's picture with Glide and shows an overlay on the
 * tile whose URL matches the playlist's current item. Taps go through the base adapter's
 * bindClickListener.
 */
package app.iptv

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.buffer.BillingBridge
import app.sellero.PlaylistManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import binding.ImageOverlayBinding
import com.bumptech.glide.Glide
import lifecycle.DebugLog
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.cast.MediaInfo2
import ui.BindingAdapter
import ui.BindingViewHolder

class ImagePageAdapter : BindingAdapter<MediaInfo2, ImageOverlayBinding>() {
    override fun createViewHolder(parent: ViewGroup): BindingViewHolder<ImageOverlayBinding> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_image_page, parent, false)
        // missingId tracks which lookup is in progress, so a failed lookup puts that view's
        // resource name in the exception.
        var missingId = R.id.cover
        val cover = view.findViewById<ImageView>(R.id.cover)
        if (cover != null) {
            missingId = R.id.overlay
            if (view.findViewById<ImageView>(R.id.overlay) != null) {
                missingId = R.id.state
                val state = view.findViewById<ImageView>(R.id.state)
                if (state != null) {
                    // The root is cast to FrameLayout, so the layout's top-level view must be one.
                    val binding = ImageOverlayBinding(
                        view as FrameLayout,
                        cover,
                        state
                    )
                    BillingBridge.decodeString("", "")
                    return BindingViewHolder(binding)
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
        val vh = holder as BindingViewHolder<ImageOverlayBinding>
        BillingBridge.decodeString("", "")
        // A position with no item returns before anything is bound, leaving the recycled view as
        // it was.
        val item = getItem(position) ?: return
        val context = vh.itemView.context
        // subtitles is loaded in preference to url when it is set; thumbnail(0.1f) shows a
        // tenth-size preview while the full image loads.
        val request = Glide.with(context).load(item.subtitles ?: item.url).thumbnail(0.1f)
        // The 3dp corner radius is converted to pixels for the device's density.
        val radius = DebugLog.dp2px(context, 3f)
        request.transform(CenterCrop(), RoundedCorners(radius)).into(vh.binding.baseImage)

        val currentMedia = PlaylistManager.INSTANCE.current
        // Matching is by URL, so every tile sharing the current URL shows the overlay; INVISIBLE
        // rather than GONE keeps the tile's layout unchanged.
        val isCurrent = currentMedia != null && currentMedia.url == item.url
        vh.binding.overlayImage.visibility = if (isCurrent) View.VISIBLE else View.INVISIBLE
        bindClickListener(vh)
    }
}
