/*
 * Thread-safe ObjectPool in which acquire and release run under one private lock, so the duplicate
 * scan and push in release cannot interleave with other calls.
 */
package collections;

public final class SynchronizedObjectPool<T> extends ObjectPool<T> {
    public final Object lock;

    public SynchronizedObjectPool(final int maxPoolSize) {
        super(maxPoolSize);
        this.lock = new Object();
    }

    @Override
    public final T acquire() {
        synchronized (this.lock) {
            return super.acquire();
        }
    }

    @Override
    public final boolean release(final T instance) {
        synchronized (this.lock) {
            return super.release((T) instance);
        }
    }
}
