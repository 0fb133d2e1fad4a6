/*
 * Handles a click that moves cast playback to another playlist item, chosen by the controller's
 * current play mode. It works on the PlaylistManager and CastMediaController singletons and resets
 * the fragment's lastPosition. After any attempt past the size check, it refreshes the host
 * activity through ActivityHelper and ProgressHelper.
 */
package app.cast.mediacontrol

import android.view.View
import android.widget.Toast
import app.sellero.CastMediaController
import app.sellero.MediaItem as MediaInfo
import app.sellero.PlayMode.Mode as PlayMode
import app.sellero.PlaylistManager
import app.progress.ProgressHelper
import app.refresh.ActivityHelper
import app.util2.DebouncedClickListener
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.activity.ControlActivity
import remote.control.tv.firetv.firestick.cast.MediaInfo2

class NextClickListener(fragment: MediaCastFragment) : DebouncedClickListener() {
    val fragment: MediaCastFragment

    init {
        this.fragment = fragment
    }

    override fun onDebouncedClick(view: View?) {
        val instance: PlaylistManager = PlaylistManager.INSTANCE
        // The snapshot copy serves only to require at least two items. With fewer, the click does
        // nothing at all, not even the refreshes at the end.
        val itemEntryList = ArrayList(instance.items)
        if (itemEntryList.size < 2) return
        fragment.lastPosition = 0L
        val controller: CastMediaController = CastMediaController.instance
        val currentMedia: MediaInfo? = controller.currentMedia
        // Needs current media whose media type is not 4 and a non-negative playlist index.
        // Otherwise a short "no more" toast is shown instead.
        if (currentMedia != null && currentMedia.getMediaType() != 4 && instance.currentIndex >= 0) {
            if (fragment.getActivity() is ControlActivity && currentMedia is MediaInfo2) {
                val activity: ControlActivity = fragment.getActivity() as ControlActivity
                activity.setTitle(currentMedia.title)
            }
            controller.sessionTracker.active = true
            val mode: PlayMode? = controller.stateRing.current
            when (mode) {
                PlayMode.SHUFFLE -> fragment.playMedia(instance.current, false)
                PlayMode.ALL -> {
                    // ALL mode steps the index back by one and wraps around. For example, with
                    // five items and index 0, the index becomes -1 and then 4.
                    instance.currentIndex = instance.currentIndex - 1
                    if (instance.currentIndex < 0) {
                        instance.currentIndex = instance.items.size - 1
                    }
                    fragment.playMedia(instance.getItem(instance.currentIndex), false)
                }
                else -> fragment.playMedia(currentMedia, false)
            }
        } else {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.no_more), Toast.LENGTH_SHORT).show()
        }
        val activity = fragment.getActivity()
        if (activity != null) {
            ActivityHelper.refresh(activity)
            ProgressHelper.refresh(activity)
        }
    }
}
