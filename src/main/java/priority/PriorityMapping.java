/*
 * Keeps a two-way mapping between three Priority constants and the integer codes 0, 1 and 2, built
 * once in the static block. fromValue and toValue look up in opposite directions and throw on
 * anything unmapped.
 */
package priority;

import text.ErrorFormatter;

import transport.Priority;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * Converts between Priority values and their integer codes.
 */
public final class PriorityMapping {

    public static final SparseArray<Priority> byValue;
    public static final HashMap<Priority, Integer> byPriority;

    static {
        byPriority = new HashMap<>();
        byPriority.put(Priority.DEFAULT, 0);
        byPriority.put(Priority.VERY_LOW, 1);
        byPriority.put(Priority.HIGHEST, 2);
        byValue = new SparseArray<Priority>();

        // byValue is filled from byPriority, so both tables hold the same pairs. HashMap gives no
        // fixed key order, but SparseArray.append still keeps keys sorted when they arrive out of
        // order.
        for (Priority value : byPriority.keySet()){
            byValue.append(byPriority.get(value), value);
        }

    }

    /**
     * Example: fromValue(2) returns HIGHEST, while fromValue(3) finds no entry and throws
     * IllegalArgumentException.
     */
    public static Priority fromValue(int value) {
        Priority priority = byValue.get(value);
        if (priority == null) {
            throw new IllegalArgumentException(ErrorFormatter.format("Unknown Priority for value ", value));
        }
        return priority;
    }

    public static int toValue(Priority priority){
        Integer value = byPriority.get(priority);
        // A null or unmapped Priority makes get return null, and that is reported as
        // IllegalStateException.
        if (value == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }
        return value;
    }
}
