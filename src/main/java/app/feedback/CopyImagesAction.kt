/*
 * Asks LogUtil.hasEnoughSpace about the URIs against the given limit on whatever thread invokes
 * this, then posts the Boolean answer to the callback on the activity's UI thread through
 * ResultDeliveryRunnable.
 */
package app.feedback

import app.devices.LogUtil

import android.net.Uri

import androidx.appcompat.widget.alpha.activity.FeedbackActivity

import java.util.ArrayList

class CopyImagesAction(
    val activity: FeedbackActivity,
    val uris: ArrayList<Uri>,
    val uri: Uri,
    val callback: (Boolean) -> Unit
) : () -> Unit {

    override fun invoke() {
        val result = LogUtil.hasEnoughSpace(activity, uris, uri, 20971520)
        activity.runOnUiThread(
            ResultDeliveryRunnable(
                callback,
                result
            )
        )
    }
}
