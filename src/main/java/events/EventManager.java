package events;

import listeners.NetworkListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners told about network changes; callers lock the list while they walk it.
 */
public final class EventManager {
    public final List<NetworkListener> listeners = new ArrayList<>();
}
