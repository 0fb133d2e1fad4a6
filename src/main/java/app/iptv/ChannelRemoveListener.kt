package app.iptv

import android.text.TextUtils
import android.view.View
import app.sellero.PlaylistManager
import app.util2.DebouncedClickListener
import remote.control.tv.firetv.firestick.cast.MediaInfo2

class ChannelRemoveListener(val adapter: QueueAdapter) : DebouncedClickListener() {
    override fun onDebouncedClick(view: View) {
        val item = view.tag as MediaInfo2? ?: return
        val url = item.url

        val queueItem =
            PlaylistManager.items.firstOrNull { TextUtils.equals(it.url, url) }
        queueItem?.let {
            PlaylistManager.items.remove(it)
            val current = PlaylistManager.current
            if (current != null && TextUtils.equals(current.url, it.url)) {
                PlaylistManager.currentIndex--
            } else {
                PlaylistManager.onCurrentRemoved(PlaylistManager.current)
            }
        }
        adapter.items.remove(item)
        adapter.notifyDataSetChanged()
        adapter.sheet.refreshCount()
    }
}
