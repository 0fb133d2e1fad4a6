package androidx.appcompat.widget

import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import app.cast.mediacontrol.MediaFolderFragment
import app.sellero.StreamMediaInfo
import app.util2.hide
import consent2.GdprCallback
import media.ScanListener
import remote.control.tv.firetv.firestick.base.BaseApp
import remote.control.tv.firetv.firestick.cast.MediaInfo2
import remote.control.tv.firetv.firestick.cast.PlaylistLoader
import remote.control.tv.firetv.firestick.activity.IapActivity

/** The rows of a MediaStore table, newest first, each made an item by [item] (rows without a path are skipped); none if the query fails. */
internal fun scanMediaStore(uri: Uri, columns: Array<String>, item: (path: String, row: Cursor) -> MediaInfo2): ArrayList<MediaInfo2> {
    val items = ArrayList<MediaInfo2>()
    val cursor = try {
        BaseApp.instance.applicationContext.contentResolver.query(uri, columns, null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC")
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
    cursor?.use {
        while (it.moveToNext()) {
            items.add(item(it.getString(0) ?: continue, it))
        }
    }
    return items
}

/** The app's runnable of several small tasks, chosen by [kind], on [target]. */
class zp_2(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // the consent form is still loading: tell the caller it has started (it shows its progress)
            2 -> (target as GdprCallback).onStart()
            // the plans screen's progress bar, hidden once it has shown long enough
            3 -> (target as IapActivity).binding.progressBar.hide()
            // The device's audio files from the MediaStore (kept in PlaylistLoader.channelList), handed to the scan listener
            4 -> {
                val listener = target as ScanListener?
                val columns = arrayOf(
                    MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATE_MODIFIED
                )
                val list = PlaylistLoader.channelList ?: scanMediaStore(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns) { path, row ->
                    StreamMediaInfo().apply {
                        url = path
                        title = row.getString(1) ?: java.io.File(path).name
                        duration = row.getLong(2)
                        timestamp = row.getLong(3) * 1000L
                    }
                }.also { PlaylistLoader.channelList = it }
                listener?.onScanned(list)
            }
            // A media folder screen's scan found nothing: show its empty state and close the loading dialog
            5 -> {
                val fragment = target as MediaFolderFragment
                if (fragment.isAlive()) {
                    fragment.updateEmptyState()
                    fragment.dismissLoading()
                }
            }
        }
    }
}
