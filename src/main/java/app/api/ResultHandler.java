/*
 * Turns one batch of MediaInfo2 results into a SourceQueue group. For a non-null batch it records
 * the page host in SeenHosts when the target's page URL has changed. It keeps only items whose URL
 * is non-empty and not already in ItemQueue. Each kept item is tagged with the source, an optional
 * subtitle selection and a duration taken from its thumbnail URL. The group is added with priority
 * 1 and the request key.
 */
package app.api;

import app.buffer.StringCipher;
import app.sellero.MediaInfo2;
import app.sellero.MediaUtils;
import app.sellero.ParcelableItem;

import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

public final class ResultHandler implements ResultListener {

    public final StreamInfoBridge target;
    public final String pageUrl;
    public final String source;
    /**
     * First is an Integer index and second is an ArrayList of ParcelableItem; both are read by
     * onResult.
     */
    public final Pair selection;
    public final String query;

    public ResultHandler(StreamInfoBridge target, String pageUrl, String source,
                   Pair selection, String query) {
        this.target = target;
        this.pageUrl = pageUrl;
        this.source = source;
        this.selection = selection;
        this.query = query;
    }

    @Override
    public final void onResult(Vector result) {
        StreamInfoBridge currentObj = target;
        String pageUrl = this.pageUrl;
        String source = this.source;
        Pair selectionData = this.selection;
        String requestKey = this.query;

        // A null batch adds nothing, though a null target still throws here.
        if (result == null) {
            currentObj.getClass();
        } else {
            // The host is recorded only when the page URL changed, and it is added to the set at
            // most once.
            if (!TextUtils.equals(currentObj.pageUrl, pageUrl)) {
                String store = MediaUtils.extractHost(pageUrl);
                if (store != null) {
                    HashSet<String> hosts = SeenHosts.entries;
                    if (!hosts.contains(store)) {
                        hosts.add(store);
                    }
                }
                currentObj.pageUrl = pageUrl;
            }
            Vector<MediaInfo2> filteredList = new Vector<>();
            Iterator<MediaInfo2> items = ((Vector<MediaInfo2>) result).iterator();
            while (items.hasNext()) {
                MediaInfo2 info = items.next();
                ItemQueue queue = ItemQueue.getInstance();
                String url = info.url;
                boolean queued = false;
                if (url != null) {
                    // Locks the same monitor that ItemQueue's synchronized blocks use, so the url
                    // scan cannot overlap an insert.
                    synchronized (queue) {
                        for (int i = 0; i < queue.items.size(); i++) {
                            if (TextUtils.equals(queue.items.get(i).url, url)) {
                                queued = true;
                                break;
                            }
                        }
                    }
                } else {
                    queue.getClass();
                }
                // A null or empty url is dropped even if no queued item matches it.
                if (!queued && !TextUtils.isEmpty(info.url)) {
                    info.artist = source;
                    // Only the upper bound is checked: with first = 1 and a list of 3, item 1 is
                    // marked live and its url becomes the subtitle, then the whole list is copied
                    // into info.items.
                    if (selectionData != null && ((Integer) selectionData.first).intValue() < 
                            ((ArrayList) selectionData.second).size()) {
                        ArrayList listItems = (ArrayList) selectionData.second;
                        int index = ((Integer) selectionData.first).intValue();
                        ParcelableItem firstItem = (ParcelableItem) listItems.get(index);
                        firstItem.live = true;
                        info.subtitleUrl = firstItem.url;
                        info.items.addAll((Collection) selectionData.second);
                    }
                    String thumbnail = info.thumbnailUrl;
                    // Only a duration of 0 is replaced. If the thumbnail splits into "x", "120"
                    // and "y", the duration becomes 120.
                    if (info.duration == 0 && thumbnail != null && thumbnail.contains(StringCipher.BillingBridge.decodeString("", ""))) {
                        String[] tokens = thumbnail.split(StringCipher.BillingBridge.decodeString("", ""));
                        try {
                            // A missing second token or a non-numeric token is caught here, and
                            // the duration stays 0.
                            info.duration = Integer.parseInt(tokens[1]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    filteredList.add(info);
                }
            }
            // The group is added even when every item was filtered out.
            SourceQueue.SourceGroup sourceGroup = new SourceQueue.SourceGroup();
            sourceGroup.priority = 1;
            sourceGroup.key = requestKey;
            sourceGroup.entries = filteredList;
            SourceQueue.INSTANCE.add(sourceGroup);
        }
    }
}
