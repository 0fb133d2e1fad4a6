package app.feedback2

import android.view.View

// Handles clicks on a photo's delete button.
class PhotoDeleteClickListener(private val photoAdapter: PhotoAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        photoAdapter.listener.onDeleteClick(this.position)
    }
}
