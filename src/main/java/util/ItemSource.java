package util;

import java.util.Iterator;

/** A source of items that can be walked once. */
public interface ItemSource<T> {
    Iterator<T> iterator();
}
