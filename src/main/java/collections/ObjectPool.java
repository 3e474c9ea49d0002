/*
 * Keeps up to a fixed number of released objects in a LIFO array stack. Release pushes onto the
 * top after rejecting an object that is already pooled, and acquire pops the top or gives null
 * when the pool is empty.
 */
package collections;

public class ObjectPool<T> {
    public final Object[] items;
    public int size;

    public ObjectPool(final int maxPoolSize) {
        super();
        this.size = 0;
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        this.items = new Object[maxPoolSize];
    }

    public T acquire() {
        if (this.size > 0) {
            // Decrementing first turns size into the index of the top element, and clearing the
            // slot drops the pool's reference to the object it hands out.
            final int lastPooledIndex = --this.size;
            final T instance = (T) this.items[lastPooledIndex];
            this.items[lastPooledIndex] = null;
            return instance;
        }
        return null;
    }

    public boolean release(final T instance) {
        // The duplicate check compares by identity, so each release costs time linear in size.
        for (int i = 0; i < this.size; ++i) {
            if (this.items[i] == instance) {
                throw new IllegalStateException("Already in the pool!");
            }
        }
        if (this.size < this.items.length) {
            this.items[this.size] = instance;
            ++this.size;
            return true;
        }
        return false;
    }
}
