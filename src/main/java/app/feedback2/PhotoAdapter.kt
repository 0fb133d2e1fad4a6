/*
 * Shows picked photo URIs in a RecyclerView, followed by a trailing add tile while there are fewer
 * than six. Each photo row loads its image center-cropped with Glide and shows a delete icon. The
 * add tile hides that icon and shows a light or dark add-picture drawable. Clicks go through
 * ActionClickListener (key 0), PhotoClickListener and PhotoDeleteClickListener, which all call
 * back into the supplied PhotoActionListener. The adapter never edits uris itself, so the owner
 * changes the list and notifies the adapter.
 */
package app.feedback2

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.alpha.activity.FeedbackActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import remote.control.tv.firetv.firestick.R

class PhotoAdapter(
    context: FeedbackActivity,
    val isDark: Boolean,
    val isRtl: Boolean,
    val uris: ArrayList<Uri>,
    val feedbackPageConfig: FeedbackPageConfig,
    val listener: PhotoActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val context: Context

    val maxPhotos = 6

    class PhotoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val photoIv: ImageView by lazy { view.findViewById<ImageView>(R.id.photo_iv) }
        val deleteIv: ImageView by lazy { view.findViewById<ImageView>(R.id.delete_img) }
        val mcv: MaterialCardView by lazy { view.findViewById<MaterialCardView>(R.id.photo_cv) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(
            if (isRtl) R.layout.fb_item_photo_rtl else R.layout.fb_item_photo,
            parent,
            false
        )
        return PhotoViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as PhotoViewHolder
        val uriCount = uris.size
        val photoIv = holder.photoIv
        val deleteIv = holder.deleteIv
        if (position >= uriCount) {
            deleteIv.visibility = View.GONE
            photoIv.setImageResource(
                if (isDark) R.drawable.fb_ic_feedback_addpic_dark else R.drawable.fb_ic_feedback_addpic
            )

            holder.itemView.setOnClickListener(ActionClickListener(this, 0))
        } else {
            // Both listeners capture the position at bind time, so rows must be rebound after the
            // list changes to keep the reported positions current.
            holder.itemView.setOnClickListener(PhotoClickListener(this, position))
            Glide.with(context).load(uris[position]).centerCrop().into(photoIv)
            deleteIv.visibility = View.VISIBLE
            deleteIv.setOnClickListener(PhotoDeleteClickListener(this, position))
        }
    }

    override fun getItemCount(): Int {
        val uriCount = uris.size
        // For example, 3 URIs give 4 items, with index 3 as the add tile. 6 URIs give 6 items and
        // no add tile, and more than 6 are all shown.
        return if (uriCount < maxPhotos) uriCount + 1 else uriCount
    }

    interface PhotoActionListener {
        fun onAddClick()
        fun onDeleteClick(position: Int)
        fun onPhotoClick(position: Int)
    }

    init {
        this.context = context
    }
}
