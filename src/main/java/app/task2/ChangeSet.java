package app.task2;

import java.util.HashSet;
import java.util.Set;

/**
 * Pending change of a service list: names still expected (existing) and services seen for the
 * first time (added). Names left in existing after a pass are the removed ones.
 */
public final class ChangeSet {
    public final Set<String> existing;
    public final Set<Object> added;

    public ChangeSet(int capacity) {
        existing = new HashSet<>(capacity);
        added = new HashSet<>(capacity);
    }
}
