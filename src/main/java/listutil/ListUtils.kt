package listutil

import app.sellero.PlaylistData
import remote.control.tv.firetv.firestick.cast.MediaInfo2
import java.io.File

/** Media files grouped into folders. */
object ListUtils {
    /**
     * Groups [media] by the folder each file lies in (the parent path of its url), keeping the order
     * in which folders first appear: each folder gets the folder's name as title and its path as url.
     */
    @JvmStatic
    fun toArrayList(media: List<MediaInfo2>): ArrayList<PlaylistData> {
        val folders = LinkedHashMap<String, PlaylistData>()
        for (item in media) {
            val path = item.url ?: continue
            val parent = File(path).parent ?: continue
            val folder = folders.getOrPut(parent) {
                PlaylistData().apply {
                    url = parent
                    title = File(parent).name
                }
            }
            folder.items.add(item)
        }
        return ArrayList(folders.values)
    }
}
