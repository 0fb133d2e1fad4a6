package androidx.activity

import app.api.ViewUtils
import app.api.WebVideoSheet
import app.cast.mediacontrol.MediaCastFragment
import app.cast.mediacontrol.PhotoCastFragment
import app.firetv.net.AppUpdateInfo
import app.firetv.net.UrlFetchTask
import app.sellero.PlayQueueSheet
import app.sellero.PlaylistManager
import remote.control.tv.firetv.firestick.activity.BrowserActivity
import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager

/** The app's runnable of several small tasks on [target], chosen by [kind]. */
class aHw_2(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            4 -> {
                val activity = target as BrowserActivity
                activity.urlInput?.requestFocus()
                activity.setSearchInputVisible(true)
            }
            // the queue after a drag has ended: redraw its rows in their new order
            5 -> (target as PlayQueueSheet).queueController.notifyDataSetChanged()
            // a new item was chosen in the player: report its start once
            10 -> (target as MediaCastFragment).sendPlayCommand()
            // the connected TV's description: the name it gives goes to the request waiting for it
            11 -> {
                val task = target as UrlFetchTask
                val location = FireTVConnectManager.connectedDevice?.locationXML ?: ""
                task.download(location, AppUpdateInfo(task.url, location))
            }
            // the photo strip got its items: bring the current photo into view
            8 -> (target as PhotoCastFragment).binding.recyclerView.scrollToPosition(PlaylistManager.INSTANCE.currentIndex)
            // the video sheet found nothing while it waited: it shows its refresh page instead of the loading one
            7 -> {
                val sheet = target as WebVideoSheet
                sheet.contentLayout.removeAllViews()
                ViewUtils.removeFromParent(sheet.refreshView)
                sheet.contentLayout.addView(sheet.refreshView)
            }
        }
    }
}
