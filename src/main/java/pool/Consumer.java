/*
 * A callback that takes one value of type T and returns nothing.
 */
package pool;

public interface Consumer<T> {
    void accept(T t);
}
