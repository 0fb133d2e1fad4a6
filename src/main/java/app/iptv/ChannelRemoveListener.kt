/*
 * Removes a queue entry when its row's remove control is clicked: the matching playlist item is
 * dropped from PlaylistManager, the current index is adjusted, then the adapter's list and its
 * sheet are refreshed.
 */
package app.iptv

import android.text.TextUtils
import android.view.View
import app.sellero.PlaylistManager
import app.util2.DebouncedClickListener
import remote.control.tv.firetv.firestick.cast.MediaInfo2

class ChannelRemoveListener(val adapter: QueueAdapter) : DebouncedClickListener() {
    override fun onDebouncedClick(view: View) {
        // The clicked view's tag must hold the row's MediaInfo2; a view with no tag makes the
        // click do nothing.
        val item = view.tag as MediaInfo2? ?: return
        val url = item.url

        // Entries are matched by URL, and only the first match is removed from the playlist.
        val queueItem =
            PlaylistManager.INSTANCE.items.firstOrNull { TextUtils.equals(it.url, url) }
        queueItem?.let {
            PlaylistManager.INSTANCE.items.remove(it)
            val current = PlaylistManager.INSTANCE.current
            // When the removed entry is the current one, the index steps back by one; otherwise
            // setCurrent is called again with the current item.
            if (current != null && TextUtils.equals(current.url, it.url)) {
                PlaylistManager.INSTANCE.currentIndex--
            } else {
                PlaylistManager.INSTANCE.setCurrent(PlaylistManager.INSTANCE.current)
            }
        }
        // The adapter row is removed even when no playlist entry matched.
        adapter.items.remove(item)
        adapter.notifyDataSetChanged()
        adapter.sheet.buildSuccessAddress()
    }
}
