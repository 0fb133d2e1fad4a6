package app.feedback2

import android.view.View

// Opens the photo at the given position.
class PhotoClickListener(private val photoAdapter: PhotoAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        photoAdapter.listener.onPhotoClick(this.position)
    }
}
