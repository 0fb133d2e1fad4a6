package androidx.activity

import android.provider.MediaStore
import app.cast.mediacontrol.PhotoCastFragment
import app.sellero.ListCallback
import app.sellero.PhotoItem
import remote.control.tv.firetv.firestick.activity.BrowserActivity
import remote.control.tv.firetv.firestick.base.BaseApp
import remote.control.tv.firetv.firestick.cast.MediaInfo2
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
                val list = PlaylistLoader.cachedItems ?: ArrayList<MediaInfo2>().also { photos ->
                    val columns = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED)
                    val cursor = try {
                        BaseApp.instance.applicationContext.contentResolver.query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                            MediaStore.Images.Media.DATE_MODIFIED + " DESC"
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    cursor?.use {
                        while (it.moveToNext()) {
                            val path = it.getString(0) ?: continue
                            val item = PhotoItem()
                            item.url = path
                            item.title = File(path).name
                            item.timestamp = it.getLong(1) * 1000L
                            photos.add(item)
                        }
                    }
                    PlaylistLoader.cachedItems = photos
                }
                callback?.onResult(list)
            }
        }
    }
}
