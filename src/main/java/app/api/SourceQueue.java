/*
 * Keeps one shared list of SourceGroup entries that all share a key, and splits a group's media
 * entries by mime type. add and clear lock on the singleton. A group with a different key replaces
 * the whole list. A group whose priority is already present is ignored. Other groups are inserted,
 * and a task is then posted to the main thread.
 */
package app.api;

import app.buffer.BillingBridge;
import app.sellero.AppExecutors;
import app.sellero.MediaInfo2;

public final class SourceQueue {
    public static final SourceQueue INSTANCE = new SourceQueue();
    public final java.util.ArrayList<SourceGroup> items = new java.util.ArrayList<SourceGroup>();

    public static final class SourceGroup {
        /**
         * Holds MediaInfo2 objects, since partition casts each element to that type.
         */
        public java.util.Vector entries;
        public int priority;
        public String key;
    }

    /**
     * Sorts group.entries in place, highest rank first, by reversing IntRankComparator. It then
     * adds each entry to matched when its mime type contains the decoded marker, and to unmatched
     * otherwise. A null mime type counts as unmatched, and both output vectors keep the sorted
     * order.
     */
    public static void partition(SourceGroup group, java.util.Vector unmatched, java.util.Vector matched) {
        java.util.HashMap map = StreamInfoBridge.pairCache;
        java.util.Collections.sort(group.entries, java.util.Collections.reverseOrder(new app.sellero.IntRankComparator()));
        java.util.Iterator it = group.entries.iterator();
        while (it.hasNext()) {
            MediaInfo2 item = (MediaInfo2) it.next();
            String mime = item.mimeType;
            if (mime != null && mime.contains(BillingBridge.decodeString("", ""))) matched.add(item);
            else unmatched.add(item);
        }
    }

    public final void clear() {
        synchronized (this) {
            items.clear();
        }
    }

    public final void add(SourceGroup incoming) {
        synchronized (this) {
            // Example: the list holds groups with key A and an incoming group has key B. The list
            // is emptied, B becomes the only entry, and the method returns through the empty-list
            // path without posting.
            if (!items.isEmpty() && !android.text.TextUtils.equals(incoming.key, items.get(0).key)) items.clear();
            if (items.isEmpty()) {
                items.add(incoming);
                return;
            }
            java.util.Iterator it = items.iterator();
            while (it.hasNext()) {
                SourceGroup existing = (SourceGroup) it.next();
                // The priority acts as a unique slot, so the first group stored with a given
                // priority is the one that stays.
                if (existing.priority == incoming.priority) return;
            }
            // Only priority 1 is moved to the front. Every other priority is appended, so the list
            // is not sorted beyond that first slot.
            if (incoming.priority == 1) items.add(0, incoming);
            else items.add(incoming);
            // Posted only when a group joins a list that was not empty. The first group returns
            // earlier without posting.
            AppExecutors.INSTANCE.runOnMainThread(new androidx.appcompat.widget._d_2(this, 5));
        }
    }
}
