/*
 * Handles the choices from an ImageActionDialog for the image at one position in the feedback
 * activity: picking a gallery image, deleting the entry, or opening it.
 */
package app.feedback

import android.content.Intent
import android.provider.MediaStore

import androidx.appcompat.widget.alpha.activity.FeedbackActivity
import app.picker.ImageActionDialog

class ImageActionListener(
    val activity: FeedbackActivity,
    val position: Int
) : ImageActionDialog.Listener {

    override fun onPick() {
        val position = this.position
        try {
            val intent = Intent(Intent.ACTION_PICK)
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            // The request code is 1004 when activity.H(position) is true and 1002 otherwise; a
            // failure to launch is printed and ignored.
            activity.startActivityForResult(
                intent,
                if (activity.H(position)) 1004 else 1002
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDelete() {
        val position = this.position
        val activity = this.activity
        // An out-of-range position does nothing. Otherwise the entry is removed, the whole adapter
        // is refreshed and KQP runs again.
        if (position >= 0 && position < activity.a.size) {
            activity.a.removeAt(position)
            activity.v.value.notifyDataSetChanged()
            activity.KQP()
        }
    }

    override fun onOpen() {
        activity.ZM5(position)
    }
}
