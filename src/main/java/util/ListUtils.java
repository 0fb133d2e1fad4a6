/*
 * Collects every element the ItemSource's iterator yields, in order, into a new ArrayList and
 * returns what BackgroundTasks.unmodifiableList makes of it; an empty source gives an empty list
 * passed the same way.
 */
package util;

import IoContexts.BackgroundTasks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ListUtils extends ListHelperBase {
    public static final List toImmutableList(ItemSource itemsource) {
        ArrayList<Object> arrayList = new ArrayList<Object>();
        Iterator<?> iterator = itemsource.iterator();
        while (iterator.hasNext()) {
            Object object = iterator.next();
            arrayList.add(object);
        }
        List list = BackgroundTasks.unmodifiableList(arrayList);
        return list;
    }
}
