/*
 * Map from string keys to MediaItem entries, shared across the process through the single static
 * instance.
 */
package app.sellero;

import java.util.concurrent.ConcurrentHashMap;

public final class MediaItemRegistry {
    public static final MediaItemRegistry instance = new MediaItemRegistry();
    public final ConcurrentHashMap items = new ConcurrentHashMap();

    public final MediaItem get(String str) {
        // Gives null for an unknown key. ConcurrentHashMap throws NullPointerException for a null
        // key, and the cast fails if a stored value is not a MediaItem.
        return (MediaItem) this.items.get(str);
    }
}
