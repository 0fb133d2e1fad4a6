/*
 * Static helpers that pass hashing and null-tolerant equality to java.util.Objects.
 */
package pool;

import java.util.Objects;

public final class ObjectUtils {

    public static int hash(Object... items) {
        return Objects.hash(items);
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
