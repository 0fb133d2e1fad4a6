/*
 * Adds a new playlist entry, followed by a batch of entries, to a folder fragment's list, but only
 * while the fragment is alive. After the list changes, it refreshes the list view, then the
 * empty-state view, and then hides the loading indicator.
 */
package app.cast.mediacontrol

import app.buffer.StringCipher
import app.sellero.PlaylistData
import java.util.ArrayList

class AddItemRunnable(
    private val fragment: MediaFolderFragment,
    private val newItem: PlaylistData,
    private val items: ArrayList<PlaylistData>
) : Runnable {

    override fun run() {
        val DEFAULT_POSITION = MediaFolderFragment.DEFAULT_POSITION

        StringCipher.BillingBridge.decodeString("", "")

        fragment.takeIf { it.isAlive() }?.also { folderFragment: MediaFolderFragment ->

            val flatList = folderFragment.folders

            StringCipher.BillingBridge.decodeString("", "")

            flatList.add(newItem)
            folderFragment.folders.addAll(items)
            folderFragment.updateFolderList()

            folderFragment.updateEmptyState()
            folderFragment.dismissLoading()
        }
    }
}
