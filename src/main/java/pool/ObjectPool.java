/*
 * A fixed-capacity stack of reusable instances. release pushes onto the end of items and acquire
 * pops from it, so the most recently released instance comes out first; size counts the filled
 * slots at the front and every later slot is null. The class takes no lock.
 */
package pool;

public class ObjectPool<T> implements Pool<T> {

    public final Object[] items;
    public int size;


    public ObjectPool(int maxPoolSize) {
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");

        }
        this.items = new Object[maxPoolSize];
    }

    @SuppressWarnings("unchecked")
    @Override
    public T acquire() {
        if (size > 0) {
            final int lastPooledItemIndex = size - 1;
            Object instance = items[lastPooledItemIndex];
            // Clearing the slot drops the pool's reference to the instance being handed out.
            items[lastPooledItemIndex] = null;
            size--;
            return (T) instance;
        }
        return null;
    }

    @Override
    public boolean release(T instance) {
        boolean alreadyInPool = false;
        // This is an identity check over the filled slots only, so releasing the same instance
        // twice throws.
        for (int i = 0; i < size; i++) {
            if (items[i] == instance) {
                alreadyInPool = true;
                break;
            }
        }
        if (alreadyInPool) {
            throw new IllegalStateException("Already in the pool!");
        }
        if (size < items.length) {
            items[size] = instance;
            size++;
            return true;
        }
        return false;
    }
}
