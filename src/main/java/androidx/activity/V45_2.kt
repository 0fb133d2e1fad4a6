package androidx.activity

import android.provider.MediaStore
import androidx.appcompat.widget.scanMediaStore
import app.cast.mediacontrol.PhotoCastFragment
import app.sellero.ListCallback
import app.sellero.PhotoItem
import remote.control.tv.firetv.firestick.activity.BrowserActivity
import remote.control.tv.firetv.firestick.cast.PlaylistLoader
import java.io.File

/** The app's runnable of several small tasks, chosen by [kind], on [target]. */
class V45_2(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            3 -> {
                val activity = target as BrowserActivity
                activity.openSearchResults(activity.pendingUrl)
            }
            // no play state came back from the TV in time: stop waiting for it
            7 -> (target as PhotoCastFragment).stopCastPlayback()
        }
        when (kind) {
            // The device's photos from the MediaStore (kept in PlaylistLoader.cachedItems), handed to the list callback
            5 -> {
                val callback = target as ListCallback?
                val columns = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED)
                val list = PlaylistLoader.cachedItems ?: scanMediaStore(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns) { path, row ->
                    PhotoItem().apply {
                        url = path
                        title = File(path).name
                        timestamp = row.getLong(1) * 1000L
                    }
                }.also { PlaylistLoader.cachedItems = it }
                callback?.onResult(list)
            }
        }
    }
}
