/*
 * The contract for handing out reused instances and taking them back.
 */
package pool;

public interface Pool<T> {


    T acquire();

    boolean release(T instance);
}
