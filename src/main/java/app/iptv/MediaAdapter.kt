/*
 * Lists media items in one of two layouts, chosen once by the constructor's type. With type 0,
 * items are StreamMediaInfo audio rows showing a title, a formatted duration and a cover loaded
 * through Glide. With any other value, items are CastMedia thumbnails whose duration label appears
 * only for media type 1. createViewHolder inflates and checks the layout for the type.
 * onBindViewHolder forwards to bindItem, which fills the views and then calls bindClickListener.
 */
package app.iptv

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.sellero.MediaUtils
import app.sellero.StreamMediaInfo
import binding.ItemCastAudioBinding
import binding.ItemMediaBinding
import com.bumptech.glide.Glide
import lifecycle.DebugLog
import model.AudioCoverModel
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.cast.MediaInfo2 as CastMedia
import app.buffer.BillingBridge as StringDecoder
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.view.RootViewProvider
import ui.BindingAdapter
import ui.BindingViewHolder
import androidx.viewbinding.ViewBindings

/**
 * type is fixed for the adapter's lifetime, so every holder it creates uses the same layout that
 * bindItem's matching branch expects.
 */
class MediaAdapter(val type: Int) : BindingAdapter<Any, RootViewProvider>() {

    /**
     * In the audio layout, six child views must exist, but only cover, duration and tv_title_audio
     * go into the binding. format, ll_text and play are only checked for presence. The first
     * missing one ends the chain and its id is reported.
     */
    override fun createViewHolder(group: ViewGroup): BindingViewHolder<*> {
        // Id of the child view looked up last, reported if it is missing
        var id = R.id.cover
        when (type) {
            0 -> {
                val view = LayoutInflater.from(group.context).inflate(R.layout.item_cast_audio, group, false)
                val cover = ViewBindings.findChildViewById<ImageView>(view, R.id.cover)
                if (cover != null) {
                    id = R.id.duration
                    val duration = ViewBindings.findChildViewById<TextView>(view, R.id.duration)
                    if (duration != null) {
                        id = R.id.format
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.format) != null) {
                            id = R.id.ll_text
                            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_text) != null) {
                                id = R.id.play
                                if (ViewBindings.findChildViewById<ImageView>(view, R.id.play) != null) {
                                    id = R.id.tv_title_audio
                                    val title = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title_audio)
                                    if (title != null) {
                                        val binding = ItemCastAudioBinding(view as RelativeLayout, cover, duration, title)
                                        return BindingViewHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException(StringDecoder.decode("", "") + resourceName)
            }
            else -> {
                val view = LayoutInflater.from(group.context).inflate(R.layout.item_media, group, false)
                val cover = ViewBindings.findChildViewById<ImageView>(view, R.id.cover)
                if (cover != null) {
                    // The text view's id comes from the com.connectsdk R class, not the app's own
                    // R.
                    id = com.connectsdk.R.id.text
                    val text = ViewBindings.findChildViewById<TextView>(view, com.connectsdk.R.id.text)
                    if (text != null) {
                        val binding = ItemMediaBinding(view as ConstraintLayout, cover, text)
                        return BindingViewHolder(binding)
                    }
                }
                // Reached when cover or text is missing, with id naming the one found absent.
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException(StringDecoder.decode("", "") + resourceName)
            }
        }
    }

    fun bindItem(holder: BindingViewHolder<RootViewProvider>, position: Int) {
        when (type) {
            0 -> {
                // The safe cast turns an item of any other class into null. The row is then left
                // unbound and keeps whatever a recycled view last showed.
                val item = getItem(position) as? StreamMediaInfo
                item?.let {
                    holder.binding as ItemCastAudioBinding
                    // The item title goes to subtitleText and the formatted duration to titleText.
                    holder.binding.subtitleText.text = item.title
                    val duration = MediaUtils.formatDuration(item.duration)
                    holder.binding.titleText.text = duration
                    // The cover is requested as an AudioCoverModel built from the stream url.
                    // ic_audio_default is shown while it loads. The image is center-cropped and
                    // then given rounded corners of DebugLog.dp2px(context, 6f).
                    Glide.with(holder.itemView.context)
                        .load(AudioCoverModel(item.url))
                        .placeholder(R.drawable.ic_audio_default)
                        .transform(
                            CenterCrop(),
                            RoundedCorners(DebugLog.dp2px(holder.itemView.context, 6f))
                        ).into(holder.binding.iconImage)
                    bindClickListener(holder)
                }
            }
            else -> {
                // Unlike the audio branch, this cast throws ClassCastException for a non-null item
                // that is not CastMedia. Only a null item is skipped.
                val item = getItem(position) as CastMedia?
                item?.let {
                    // Loads straight from the url with no placeholder, using a corner radius from
                    // dp2px(context, 2f).
                    val builder = Glide.with(holder.context)
                        .load(item.url)
                        .transform(
                            CenterCrop(),
                            RoundedCorners(
                                DebugLog.dp2px(
                                    holder.context,
                                    2f
                                )
                            )
                        )
                    holder.binding as ItemMediaBinding
                    builder.into(holder.binding.cover)
                    // Visibility is set in both branches, so a recycled tile never keeps a
                    // duration label from an earlier item of type 1.
                    when (item.getMediaType()) {
                        1 -> {
                            holder.binding.text.visibility = View.VISIBLE
                            holder.binding.text.text = MediaUtils.formatDuration(item.duration)
                        }
                        else -> {
                            holder.binding.text.visibility = View.GONE
                        }
                    }
                    bindClickListener(holder)
                }
            }
        }
    }

    /**
     * Both branches make the same call. bindItem itself picks the branch by type, and the cast to
     * BindingViewHolder<RootViewProvider> is unchecked.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            0 -> bindItem(holder as BindingViewHolder<RootViewProvider>, position)
            else -> bindItem(holder as BindingViewHolder<RootViewProvider>, position)
        }
    }
}
