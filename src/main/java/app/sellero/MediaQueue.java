/*
 * Holds a mutable, unsynchronized list of PlaybackStateListener instances.
 */
package app.sellero;

import java.util.ArrayList;

public final class MediaQueue {

    public final ArrayList<PlaybackStateListener> listeners = new ArrayList<>();
}
