package collection;

import androidx.collection.ArrayMap;

/** A small map for caches keyed by class name. */
public class LookupMap<K, V> extends ArrayMap<K, V> {
}
