/*
 * Computes a value once, on first request, and caches it. It uses double-checked locking on
 * itself, a volatile field, and the UninitializedValue.INSTANCE sentinel to mark a value not yet
 * computed.
 */
package app.result;

import app.functions.Function0;
import app.internal.Intrinsics;

import java.io.Serializable;

public final class SynchronizedLazyImpl<T> implements Serializable {
    public Function0<? extends T> initializer;
    public volatile Object cachedValue;
    public final Object lock;

    public SynchronizedLazyImpl(Function0 initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.initializer = initializer;
        this.cachedValue = UninitializedValue.INSTANCE;
        this.lock = this;
    }

    public final T getValue() {
        Object value = this.cachedValue;
        UninitializedValue uninitialized = UninitializedValue.INSTANCE;
        // Fast path: once the value is set, the volatile read returns it without taking the lock.
        if (value != uninitialized) {
            return (T) value;
        }

        Object result;
        synchronized(this.lock) {
            result = this.cachedValue;
            // Rechecked under the lock so only one thread runs the initializer; the initializer is
            // then dropped, releasing what it captured.
            if (result == uninitialized) {
                Function0<? extends T> initializer = this.initializer;
                Intrinsics.checkNotNull(initializer);
                result = initializer.invoke();
                this.cachedValue = result;
                this.initializer = null;
            }
        }

        return (T) result;
    }

    public String toString() {
        // Does not trigger computation.
        return this.cachedValue != UninitializedValue.INSTANCE ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }
}
