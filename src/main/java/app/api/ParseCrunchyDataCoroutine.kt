package app.api

import android.text.TextUtils
import app.sellero.MediaInfo2
import app.sellero.ParcelableItem
import java.util.Vector

/**
 * For each MediaInfo2 in data, optionally sets the duration and appends each non-null new item
 * whose URL isn't already among its items, then adds the whole vector to ItemQueue. data!! throws
 * on null.
 */
fun parseCrunchyDataCoroutine(data: Vector<MediaInfo2>?, duration: Long?, newItems: ArrayList<ParcelableItem?>) {
    for (next in data!!) {
        if (duration != null) {
            next.duration = duration
        }
        for (newMediaItem in newItems) {
            if (newMediaItem == null) {
                continue
            } else {
                // The scan includes items added earlier in this loop, so among new items sharing a
                // URL only the first is added. TextUtils.equals counts two null URLs as
                // duplicates.
                var nonDuplicate = true
                val itemsIter: Iterator<*> = next.items.iterator()
                while (itemsIter.hasNext()) {
                    val itemsBefore = itemsIter.next() as ParcelableItem
                    if (TextUtils.equals(itemsBefore.url, newMediaItem.url)) {
                        nonDuplicate = false
                        break
                    }
                }
                if (nonDuplicate) {
                    next.items.add(newMediaItem)
                }
            }
        }
    }
    ItemQueue.getInstance().addAll(data)
}
