/*
 * Binds web image results into grid cells: each ImageHolder looks up its image and title views
 * once, and convert sets the title and has Glide load the item's url into the image.
 */
package remote.control.tv.firetv.firestick.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.PlaybackState
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import remote.control.tv.firetv.firestick.R

/** The grid of web image search results: each cell shows the picture and its title. */
class WebCastImageAdapter :
    BaseQuickAdapter<PlaybackState, WebCastImageAdapter.ImageHolder>(R.layout.item_web_cast_image) {

    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.iv_image)
        val title: TextView = view.findViewById(R.id.tv_title)
    }

    override fun createHolder(view: View): ImageHolder = ImageHolder(view)

    override fun convert(holder: ImageHolder, item: PlaybackState) {
        holder.title.text = item.title
        // Glide ties the load to the image view, so when a cell is recycled its earlier load gives
        // way to the new one.
        Glide.with(holder.image).load(item.url).into(holder.image)
    }
}
