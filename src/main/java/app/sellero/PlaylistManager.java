/*
 * Holds one shared playlist: its items, the current item, and that item's index, found by matching
 * urls. getItem and getRandomItem return null instead of throwing when the index is out of range
 * or the list is empty.
 */
package app.sellero;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Random;

import remote.control.tv.firetv.firestick.cast.MediaInfo2;

public final class PlaylistManager {

    public static final PlaylistManager INSTANCE = new PlaylistManager();

    public final ArrayList<MediaInfo2> items = new ArrayList<>();
    public MediaInfo2 current;
    public int currentIndex;

    public final void setCurrent(MediaInfo2 media) {
        this.current = media;
        // The index stays -1 when media is null or no item has an equal url. If two items share
        // the url, the first index wins.
        int resolvedIndex = -1;
        if (media != null) {
            for (int i = 0; i < this.items.size(); i++) {
                MediaInfo2 item = this.items.get(i);
                if (TextUtils.equals(media.url, item.url)) {
                    resolvedIndex = i;
                    break;
                }
            }
        }
        this.currentIndex = resolvedIndex;
    }

    public final MediaInfo2 getItem(int i) {
        int itemCount = this.items.size();
        boolean isInRange = 0 <= i && i <= itemCount - 1;
        if (!isInRange) {
            return null;
        }
        return this.items.get(i);
    }

    public final MediaInfo2 getRandomItem() {
        if (this.items.isEmpty()) {
            return null;
        }
        // A new Random is made on each call. With 3 items, nextInt(3) gives 0, 1 or 2.
        return this.items.get(new Random().nextInt(this.items.size()));
    }
}
