/*
 * Receives a scanned media list, sorts it in place by a stored sort and order preference, and
 * passes it to the folder fragment on the UI thread. The preference string is read twice under
 * Tags.VALUE; field 0 is the sort and field 1 the order. A non-empty list becomes a PlaylistData
 * plus a copy sorted with comparator mode 2. Which runnable consumes them depends on isOneUiStyle.
 * A null or empty list posts the runnable with code 5.
 */
package app.cast.mediacontrol

import app.buffer.BillingBridge as StringCipher
import app.sellero.ListCallback
import app.sellero.PlaylistData
import app.task.ArgRunnable
import app.sellero.Tags
import listutil.ListUtils
import comparators.MediaComparator as ItemComparator
import app.prefs.PrefsHelper
import remote.control.tv.firetv.firestick.base.BaseApp
import remote.control.tv.firetv.firestick.cast.MediaInfo2
import remote.control.tv.firetv.firestick.cast.PlaylistLoader

class FragmentCastListCallback(
    @JvmField val fragment: MediaFolderFragment,
    @JvmField val isOneUiStyle: Boolean
) : ListCallback {
    override fun onResult(mediaFiles: ArrayList<MediaInfo2>?) {
        // Unlike the other list callback, this one does not set isConnecting. A detached fragment
        // ends the call before any work is done.
        val activity = fragment.activity ?: return
        val str_sort =
            PrefsHelper.getString(BaseApp.instance.applicationContext, Tags.VALUE, null)
        // The value must split into at least two integer fields. For example, fields 3 and 0 give
        // sort 3 and order 0, and an unset key gives sort 0 and order 1.
        val sort = if (str_sort != null) str_sort.split(StringCipher.decode("", "").toRegex())
            .toTypedArray()[0].toInt() else 0
        val str_order =
            PrefsHelper.getString(BaseApp.instance.applicationContext, Tags.VALUE, null)
        val order = if (str_order != null) str_order.split(StringCipher.decode("", "").toRegex())
            .toTypedArray()[1].toInt() else 1
        // The sort happens in place, even when mediaFiles is null or empty.
        PlaylistLoader.sortChannels(sort, order, mediaFiles)

        if (mediaFiles != null && mediaFiles.size != 0) {
            val filtered = ListUtils.toArrayList(mediaFiles)
            // The copy uses comparator mode 2, while pd keeps mediaFiles in the preference order.
            filtered.sortWith(ItemComparator(2))

            val pd = PlaylistData()
            for (mi in mediaFiles) {
                pd.items.add(mi)
            }
            if (isOneUiStyle) {
                activity.runOnUiThread(AddItemRunnable(fragment, pd, filtered))
            } else {
                activity.runOnUiThread(ArgRunnable(fragment, pd, filtered, 2))
            }
        } else {
            activity.runOnUiThread(androidx.appcompat.widget.zp_2(fragment, 5))
        }
    }
}
