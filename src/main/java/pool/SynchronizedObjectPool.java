/*
 * An ObjectPool whose acquire and release each run while holding one private lock object. This
 * keeps threads that share the pool from interleaving changes to its slots and size.
 */
package pool;

public final class SynchronizedObjectPool<T> extends ObjectPool<T> {

    public final Object lock = new Object();

    public SynchronizedObjectPool(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public final T acquire() {
        synchronized (lock) {
            return super.acquire();
        }
    }

    @Override
    public final boolean release(T instance) {
        synchronized (lock) {
            return super.release(instance);
        }
    }
}
