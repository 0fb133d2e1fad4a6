package common;

import java.util.ArrayList;
import java.util.Collection;

public final class CollectionUtils {
    /** A copy of items, so callers can walk it while the original changes. */
    public static <T> ArrayList<T> copyToList(Collection<T> items) {
        return new ArrayList<>(items);
    }
}
